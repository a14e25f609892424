package com.android.calendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.android.calendar.widget.month.MonthWidgetProvider;
import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MonthWidgetProviderTest {
    // 2026-12-17 07:03 UTC
    private static final long NOW = 1797491000000L;
    private static final long HOUR = 3600_000L;
    private static final long DAY = 24 * HOUR;

    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    private WidgetHost host;
    private int id;

    @Before
    public void setUp() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        SystemClock.setCurrentTimeMillis(NOW);
        host = new WidgetHost();
        if (!androidx.work.WorkManager.isInitialized()) {
            androidx.work.WorkManager.initialize(host.app, new androidx.work.Configuration.Builder().build());
        }
        host.shadow.addInstalledProvider(info());
        long cal = host.calendar();
        host.event(cal, "Standup", NOW + 2 * HOUR, NOW + 3 * HOUR);
        host.event(cal, "Team lunch", NOW + 5 * DAY + 6 * HOUR, NOW + 5 * DAY + 7 * HOUR);
        id = host.add(new MonthWidgetProvider());
    }

    private android.appwidget.AppWidgetProviderInfo info() {
        android.appwidget.AppWidgetProviderInfo info = new android.appwidget.AppWidgetProviderInfo();
        info.provider = new android.content.ComponentName(host.app, MonthWidgetProvider.class);
        return info;
    }

    @After
    public void removeWidgets() {
        host.removeAll(new MonthWidgetProvider());
    }

    private View send(String action, long millis, View before) throws Exception {
        new MonthWidgetProvider().onReceive(host.app, new Intent(action)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra("extra_selected_millis", millis));
        return host.await(id, before);
    }

    @Test
    public void monthShowsMarksOnEventDaysAndTodaysEvents() throws Exception {
        List<String> texts = WidgetHost.texts(host.await(id, null));
        assertTrue(texts.toString(), texts.contains("December 2026"));
        assertEquals(texts.toString(), 2, texts.stream().filter("•"::equals).count());
        assertTrue(texts.toString(), texts.contains("[17]") && texts.contains("Standup") && !texts.contains("Team lunch"));
    }

    @Test
    public void navigationSelectionAndTodayChangeTheMonthShown() throws Exception {
        View v = host.await(id, null);
        v = send("com.samsung.android.calendar.ACTION_NEXT_MONTH", NOW, v);
        assertTrue(WidgetHost.texts(v).contains("January 2027"));
        v = send("com.samsung.android.calendar.ACTION_DATE_SELECT", NOW + 5 * DAY, v);
        List<String> texts = WidgetHost.texts(v);
        assertTrue(texts.toString(), texts.contains("December 2026") && texts.contains("[22]") && texts.contains("Team lunch"));

        // the selected day again opens the app on it
        new MonthWidgetProvider().onReceive(host.app, new Intent("com.samsung.android.calendar.ACTION_DATE_SELECT")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra("extra_selected_millis", NOW + 5 * DAY));
        Intent started = Shadows.shadowOf((Application) host.app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("content://com.android.calendar/time/" + (NOW + 5 * DAY), started.getDataString());

        v = send("com.samsung.android.calendar.ACTION_GO_TODAY", -1, host.shadow.getViewFor(id));
        assertTrue(WidgetHost.texts(v).contains("[17]"));
    }

    @Test
    public void aMonthPastTheLastShownYearIsNotShown() throws Exception {
        View v = host.await(id, null);
        // 2036-12-15: the month after it is out of range, so the widget stays as it was
        long lastMonth = 2113041600000L;
        new MonthWidgetProvider().onReceive(host.app, new Intent("com.samsung.android.calendar.ACTION_NEXT_MONTH")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra("extra_selected_millis", lastMonth));
        Thread.sleep(500);
        assertEquals(v, host.shadow.getViewFor(id));
    }
}
