package com.android.calendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.SeekBar;

import com.android.calendar.AppConfig;
import com.android.calendar.widget.configuration.MonthSettingActivity;
import com.android.calendar.widget.countdown.CountdownWidgetProvider;
import com.android.calendar.widget.countdown.data.CountdownSettings;
import com.android.calendar.widget.list.ListWidgetProvider;
import com.android.calendar.widget.month.MonthWidgetProvider;
import com.android.calendar.widget.today.TodayWidgetProvider;
import com.samsung.android.app.calendar.widget.CountdownConfigureActivity;
import com.samsung.android.app.calendar.widget.SettingCountdownActivity;
import com.samsung.android.app.calendar.widget.SettingListActivity;
import com.samsung.android.app.calendar.widget.SettingMonthActivity;
import com.samsung.android.app.calendar.widget.SettingTodayActivity;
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

import java.util.List;
import java.util.TimeZone;

import state.WidgetStateStore;

/** The widgets' setting screens: a theme and transparency saved there are the widget's, and it redraws with them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WidgetSettingScreenTest {
    private static final long NOW = System.currentTimeMillis() / 86_400_000L * 86_400_000L + 7 * 3_600_000L;
    private static final long HOUR = 3600_000L;

    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    private WidgetHost host;

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        host = new WidgetHost();
        if (!androidx.work.WorkManager.isInitialized()) {
            androidx.work.WorkManager.initialize(host.app, new androidx.work.Configuration.Builder().build());
        }
    }

    @After
    public void removeWidgets() {
        host.removeAll(new TodayWidgetProvider());
        host.removeAll(new ListWidgetProvider());
        host.removeAll(new MonthWidgetProvider());
        host.removeAll(new CountdownWidgetProvider());
        for (int id = 1; id < 4; id++) {
            for (String kind : new String[] {"today_", "widget_", "month_"}) WidgetStateStore.deleteState(host.app, kind + id);
        }
    }

    private static <T extends Activity> T open(Class<T> screen, int id) {
        return Robolectric.buildActivity(screen, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
    }

    private static void pick(Activity screen, int transparency, boolean dark) {
        screen.<android.widget.RadioGroup>findViewById(R.id.widget_setting_theme)
                .check(dark ? R.id.widget_setting_theme_dark : R.id.widget_setting_theme_light);
        screen.<SeekBar>findViewById(R.id.widget_setting_transparency).setProgress(transparency);
        screen.findViewById(R.id.widget_setting_save).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void todaySettingsAreSavedAndTheWidgetRedrawsWithThem() throws Exception {
        long cal = host.calendar();
        host.event(cal, "Standup", NOW + 2 * HOUR, NOW + 3 * HOUR);
        host.event(cal, "Team lunch", NOW + 6 * HOUR, NOW + 7 * HOUR);
        int id = host.add(new TodayWidgetProvider());
        View before = host.await(id, null);

        SettingTodayActivity screen = open(SettingTodayActivity.class, id);
        List<String> preview = WidgetHost.texts(screen.findViewById(R.id.widget_preview));
        assertTrue(preview.toString(), preview.contains("Standup") && preview.contains("Team lunch"));
        pick(screen, 60, true);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertEquals(id, Shadows.shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertEquals(60, WidgetStateStore.getState(host.app, "today_" + id).get("transparency"));
        View redrawn = host.await(id, before);
        int color = ((ColorDrawable) redrawn.findViewById(R.id.today_widget_root).getBackground()).getColor();
        assertEquals(255 * 40 / 100, color >>> 24);
    }

    @Test
    public void anIdOfNoWidgetClosesTheScreenUnchanged() {
        SettingTodayActivity screen = open(SettingTodayActivity.class, 42);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(screen).getResultCode());
        assertTrue(WidgetStateStore.getState(host.app, "today_42").isEmpty());
    }

    @Test
    public void listWidgetKeepsTheBackgroundAsAnAlphaAndGoesDark() throws Exception {
        long cal = host.calendar();
        host.event(cal, "Standup", NOW + 26 * HOUR, NOW + 27 * HOUR);
        int id = host.add(new ListWidgetProvider());
        host.await(id, null);

        SettingListActivity screen = open(SettingListActivity.class, id);
        pick(screen, 100, true);

        assertEquals(0, WidgetStateStore.getState(host.app, "widget_" + id).get("theme"));
        assertEquals(0, WidgetStateStore.getState(host.app, "widget_" + id).get("transparency"));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
    }

    @Test
    public void monthSettingsPreviewTheMonthAndTellTheMonthWidget() throws Exception {
        int id = host.add(new MonthWidgetProvider());
        host.await(id, null);

        SettingMonthActivity screen = open(SettingMonthActivity.class, id);
        assertTrue(WidgetHost.texts(screen.findViewById(R.id.widget_preview)).size() > 28);
        pick(screen, 30, false);

        assertEquals(30, WidgetStateStore.getState(host.app, "month_" + id).get("transparency"));
        List<Intent> sent = Shadows.shadowOf((android.app.Application) host.app).getBroadcastIntents();
        Intent told = sent.get(sent.size() - 1);
        assertEquals("com.samsung.android.calendar.ACTION_MONTH_SETTING_CHANGED", told.getAction());
        assertEquals(id, told.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
    }

    @Test
    public void countdownPickGoesThroughTheSettingsAndSaveKeepsTheEvent() throws Exception {
        long cal = host.calendar();
        host.event(cal, "Launch", NOW + 5 * 24 * HOUR, NOW + 5 * 24 * HOUR + HOUR);
        int id = host.add(new CountdownWidgetProvider());
        host.await(id, null);

        CountdownConfigureActivity configure = open(CountdownConfigureActivity.class, id);
        Intent pick = Shadows.shadowOf(configure).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Shadows.shadowOf(configure).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("item_id", 1L).putExtra("startDate", NOW + 5 * 24 * HOUR));
        assertTrue(configure.isFinishing());
        Intent settings = Shadows.shadowOf(configure).getNextStartedActivity();
        assertEquals(SettingCountdownActivity.class.getName(), settings.getComponent().getClassName());

        SettingCountdownActivity screen = Robolectric.buildActivity(SettingCountdownActivity.class, settings).setup().get();
        screen.findViewById(R.id.layout_start_type).performClick();
        screen.findViewById(R.id.widget_setting_save).performClick();

        CountdownSettings saved = new CountdownSettings(host.app, id);
        assertEquals(1L, saved.getItemId());
        assertTrue(saved.isStartTypeChecked());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
    }

    @Test
    public void countdownConfigureWithoutAWidgetIdEndsAtOnce() {
        CountdownConfigureActivity configure = Robolectric.buildActivity(CountdownConfigureActivity.class, new Intent()).setup().get();
        assertTrue(configure.isFinishing());
        assertEquals(null, Shadows.shadowOf(configure).getNextStartedActivity());
    }

    @Test
    public void oldMonthSettingsDrawTheGridAndStoreTheirKeys() {
        MonthSettingActivity screen = Robolectric.buildActivity(MonthSettingActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5)).setup().get();
        screen.<SeekBar>findViewById(R.id.widget_setting_transparency).setProgress(128);
        android.widget.ImageView grid = screen.findViewById(R.id.current_view);
        assertTrue(grid.getDrawable() != null);
        screen.findViewById(R.id.widget_setting_save).performClick();
        assertEquals(128, AppConfig.getIntPreference(host.app, "preferences_month_widget_transparent", 0));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
    }
}
