/*
 * Hosts a simple month widget over two events in the current month and drives it with the
 * simple-month broadcasts, all named by one action prefix. Next and previous month steps change
 * the title and the selection. A day sent without events is selected in place, and a day sent with
 * events opens the app at that day. The setting screen shows a preview, stores theme and
 * transparency in the widget state store, and broadcasts a change, which the test feeds back to
 * the provider to redraw. For an id with no widget, the screen closes cancelled. State under the
 * widget's month_ key is deleted after each test.
 */
package com.android.calendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.SeekBar;

import com.android.calendar.widget.simplemonth.SimpleMonthWidgetProvider;
import com.samsung.android.app.calendar.widget.SettingSimpleMonthActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import state.WidgetStateStore;

/** The simple month widget (on the month widget's hooks) and its setting screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SimpleMonthWidgetTest {
    private static final long DAY = 86_400_000L;
    /**
     * Today's 00:00 UTC plus seven hours; the events below sit at 09:00 today and 13:00 on OTHER.
     */
    private static final long NOW = System.currentTimeMillis() / DAY * DAY + 7 * 3_600_000L;
    /** Another day of this month: five days on, or back in the second half of a month. */
    private static final long OTHER = NOW + (day(NOW) <= 15 ? 5 : -5) * DAY;
    private static final String ACTION = "com.samsung.android.calendar.ACTION_";

    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    private WidgetHost host;
    private int id;

    private static int day(long millis) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(millis);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The current month shifted by add and formatted as month and year without a day, for
     * comparison with the title text.
     */
    private String month(int add) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(NOW);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, add);
        return android.text.format.DateUtils.formatDateTime(host.app, c.getTimeInMillis(), android.text.format.DateUtils.FORMAT_SHOW_DATE
                | android.text.format.DateUtils.FORMAT_NO_MONTH_DAY | android.text.format.DateUtils.FORMAT_SHOW_YEAR);
    }

    @Before
    public void setUp() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        host = new WidgetHost();
        // initialize may run only once per process, so later tests skip it.
        if (!androidx.work.WorkManager.isInitialized()) {
            androidx.work.WorkManager.initialize(host.app, new androidx.work.Configuration.Builder().build());
        }
        long cal = host.calendar();
        host.event(cal, "Standup", NOW + 2 * 3_600_000L, NOW + 3 * 3_600_000L);
        host.event(cal, "Team lunch", OTHER + 6 * 3_600_000L, OTHER + 7 * 3_600_000L);
        id = host.add(new SimpleMonthWidgetProvider());
    }

    @After
    public void removeWidgets() {
        host.removeAll(new SimpleMonthWidgetProvider());
        // Deletes the settings stored under this widget's key, so a later test that reuses the id
        // starts without them.
        WidgetStateStore.deleteState(host.app, "month_" + id);
    }

    /**
     * Besides the selected time, each broadcast says whether that day has events, which decides
     * between selecting the day and opening the app.
     */
    private View send(String action, long millis, boolean hasEvent, View before) throws Exception {
        new SimpleMonthWidgetProvider().onReceive(host.app, new Intent(ACTION + action)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra("extra_selected_millis", millis)
                .putExtra("extra_has_event", hasEvent));
        return host.await(id, before);
    }

    @Test
    public void monthShowsMarksAndStepsToTheNextAndPreviousMonth() throws Exception {
        View v = host.await(id, null);
        List<String> texts = WidgetHost.texts(v);
        assertTrue(texts.toString(), texts.contains(month(0)) && texts.contains("[" + day(NOW) + "]"));
        // Today and OTHER each carry one mark.
        assertEquals(texts.toString(), 2, texts.stream().filter("•"::equals).count());

        v = send("NEXT_MONTH_SIMPLE", NOW, false, v);
        // Stepping to the next month selects its first day, shown as [1].
        assertTrue(WidgetHost.texts(v).toString(), WidgetHost.texts(v).contains(month(1)) && WidgetHost.texts(v).contains("[1]"));
        v = send("PREV_MONTH_SIMPLE", NOW, false, v);
        // Stepping back from there returns to this month with today selected again.
        assertTrue(WidgetHost.texts(v).contains(month(0)) && WidgetHost.texts(v).contains("[" + day(NOW) + "]"));
    }

    @Test
    public void aDayWithoutEventsIsSelectedAndADayWithEventsOpensTheApp() throws Exception {
        View v = host.await(id, null);
        // One day further from NOW than OTHER: with NOW on day 10, OTHER is 15 and this is 16;
        // with NOW on day 20, OTHER is 15 and this is 14. Neither day holds an event, and both
        // stay in the month.
        long empty = OTHER + (OTHER > NOW ? DAY : -DAY);
        v = send("DATE_SELECT_SIMPLE", empty, false, v);
        assertTrue(WidgetHost.texts(v).contains("[" + day(empty) + "]"));
        // Selecting a day without events only redraws; no activity starts.
        assertNull(Shadows.shadowOf((Application) host.app).getNextStartedActivity());

        new SimpleMonthWidgetProvider().onReceive(host.app, new Intent(ACTION + "DATE_SELECT_SIMPLE")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra("extra_selected_millis", OTHER / DAY * DAY)
                .putExtra("extra_has_event", true));
        Intent started = Shadows.shadowOf((Application) host.app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("content://com.android.calendar/time/" + OTHER / DAY * DAY, started.getDataString());
    }

    @Test
    public void settingsAreStoredAndTheWidgetRedrawsWithThem() throws Exception {
        View before = host.await(id, null);
        SettingSimpleMonthActivity screen = Robolectric.buildActivity(SettingSimpleMonthActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        // The preview already shows this month's title and an event mark before any change.
        List<String> preview = WidgetHost.texts(screen.findViewById(R.id.widget_preview));
        assertTrue(preview.toString(), preview.contains(month(0)) && preview.contains("•"));
        screen.<android.widget.RadioGroup>findViewById(R.id.widget_setting_theme).check(R.id.widget_setting_theme_dark);
        // Progress 30 is the transparency percentage checked below.
        screen.<SeekBar>findViewById(R.id.widget_setting_transparency).setProgress(30);
        screen.findViewById(R.id.widget_setting_save).performClick();
        // Runs the work the save click posted to the main thread.
        ShadowLooper.idleMainLooper();

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertEquals(30, WidgetStateStore.getState(host.app, "month_" + id).get("transparency"));
        List<Intent> sent = Shadows.shadowOf((Application) host.app).getBroadcastIntents();
        // The last recorded broadcast is the change notice, and the test hands it to the provider
        // itself.
        Intent told = sent.get(sent.size() - 1);
        assertEquals(ACTION + "SIMPLE_MONTH_SETTING_CHANGED", told.getAction());
        new SimpleMonthWidgetProvider().onReceive(host.app, told);
        View redrawn = host.await(id, before);
        int color = ((ColorDrawable) redrawn.findViewById(R.id.simple_month_root).getBackground()).getColor();
        // Transparency 30 leaves 70 percent opacity: 255 × 70 / 100 = 178 in integer math,
        // compared with the alpha byte read by an unsigned shift of 24 bits.
        assertEquals(255 * 70 / 100, color >>> 24);
        // With the dark theme, the colour's red, green and blue bytes are all zero.
        assertEquals(0, color & 0xFFFFFF);
    }

    @Test
    public void settingsForAnIdOfNoWidgetCloseWithNoResult() {
        SettingSimpleMonthActivity screen = Robolectric.buildActivity(SettingSimpleMonthActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 42)).setup().get();
        assertTrue(screen.isFinishing());
        // The screen finishes at once with RESULT_CANCELED rather than showing the settings.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(screen).getResultCode());
    }
}
