/*
 * Checks the task list widget end to end under Robolectric. Tasks are inserted into the provider's
 * task table, a widget is placed through WidgetHost, and the settings activity is driven by
 * clicks. The first test saves a dark theme and a transparency, then expects both preferences to
 * be stored and the placed widget to be redrawn with the new alpha. The second reads rows straight
 * from the row service's factory, and the third opens settings with no widget id. Every test runs
 * in UTC with the provider from the rule, and the placed widgets are deleted after each one.
 */
package com.android.calendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.android.calendar.AppConfig;
import com.android.calendar.widget.configuration.ListSettingActivity;
import com.android.calendar.widget.task.TaskWidgetProvider;
import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TaskWidgetSettingTest {
    private static final Uri TASKS = Uri.parse("content://com.android.calendar/syncTasks");
    /**
     * Midnight UTC of the current day, because the integer division truncates: 1_000_000_000_000
     * ms gives 11574 days, or 999_993_600_000 ms. setUp switches the default zone to UTC so the
     * widget's day boundaries agree with this value.
     */
    private static final long TODAY = System.currentTimeMillis() / 86_400_000L * 86_400_000L;

    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    private WidgetHost host;

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        host = new WidgetHost();
    }

    @After
    public void removeWidgets() {
        // Sends APPWIDGET_DELETED for each placed task widget so that none carries into the next
        // test.
        host.removeAll(new TaskWidgetProvider());
    }

    /**
     * Inserts one task due at the given millis. due_date and utc_due_date are equal because the
     * tests run in UTC.
     */
    private void task(String subject, long due) {
        ContentValues cv = new ContentValues();
        cv.put("subject", subject);
        cv.put("due_date", due);
        cv.put("utc_due_date", due);
        host.app.getContentResolver().insert(TASKS, cv);
    }

    private static ImageView background(View widget) {
        return widget.findViewById(R.id.list_widget_background);
    }

    @Test
    public void savedThemeAndTransparencyRedrawTheTaskWidget() throws Exception {
        task("Buy milk", TODAY);
        task("Pay rent", TODAY + 86_400_000L);
        int id = host.add(new TaskWidgetProvider());
        View before = host.await(id, null);
        // A freshly placed widget has a fully opaque background, alpha 255, before any setting is
        // saved.
        assertEquals(255, background(before).getImageAlpha());

        ActivityController<ListSettingActivity> screen = Robolectric.buildActivity(ListSettingActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup();
        ListSettingActivity activity = screen.get();
        // Polls up to 100 times, 20 ms apart (about 2 s), idling the main looper each time so the
        // list's loading work can post its results.
        for (int i = 0; i < 100 && ((android.widget.ListView) activity.findViewById(R.id.events_list)).getCount() < 4; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // two day labels, two tasks
        assertEquals(4, ((android.widget.ListView) activity.findViewById(R.id.events_list)).getCount());
        activity.findViewById(R.id.widget_setting_theme_dark).performClick();
        ((SeekBar) activity.findViewById(R.id.widget_setting_transparency)).setProgress(64);
        // The preview already reflects the unsaved settings. The test expects alpha 191 for
        // progress 64, which is 64 below the opaque 255 seen before.
        assertEquals(191, background(activity.findViewById(R.id.widget_preview)).getImageAlpha());
        activity.findViewById(R.id.widget_setting_save).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // A default of 0 is passed, so a theme that was never written fails this check. Dark is
        // expected to be stored as 1.
        assertEquals(1, AppConfig.getIntPreference(host.app, "preferences_task_widget_theme", 0));
        assertEquals(64, AppConfig.getIntPreference(host.app, "preferences_task_widget_transparent", 0));
        // the provider redraws on its own thread (an earlier redraw of the placing may come first)
        for (int i = 0; i < 5 && background(host.shadow.getViewFor(id)).getImageAlpha() != 191; i++) {
            host.await(id, host.shadow.getViewFor(id));
        }
        assertEquals(191, background(host.shadow.getViewFor(id)).getImageAlpha());
    }

    @Test
    public void rowServiceGivesADayLabelAndARowPerTask() throws Exception {
        task("Buy milk", TODAY);
        task("Pay rent", TODAY + 86_400_000L);
        android.widget.RemoteViewsService service = Robolectric.buildService(
                com.android.calendar.widget.task.TaskWidgetService.class).create().get();
        android.widget.RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1));
        // onCreate starts the load, and the loop below then polls getCount for up to about 2 s.
        factory.onCreate();
        for (int i = 0; i < 100 && factory.getCount() != 4; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(4, factory.getCount());
        // The fourth row is expected to hold Pay rent, the task due tomorrow. Applying its
        // RemoteViews into a FrameLayout inflates the row so its title can be read.
        View row = factory.getViewAt(3).apply(host.app, new android.widget.FrameLayout(host.app));
        assertEquals("Pay rent", ((android.widget.TextView) row.findViewById(R.id.widget_title)).getText().toString());
    }

    @Test
    public void settingsWithoutAWidgetIdCloseUnchanged() {
        // Without EXTRA_APPWIDGET_ID, the activity is expected to finish during setup with
        // RESULT_CANCELED.
        ListSettingActivity activity = Robolectric.buildActivity(ListSettingActivity.class, new Intent()).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
    }
}
