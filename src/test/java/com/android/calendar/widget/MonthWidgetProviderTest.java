/*
 * Hosts a month widget over Standup at 09:00 UTC today and Team lunch at 13:00 UTC on another day
 * of the same month. It checks the month title, one mark per event day and the selected day's
 * events. Broadcasts move to the next month, select a day and go back to today, and selecting the
 * day already selected opens the app at that time instead. A next-month request from the last
 * allowed month must leave the view as it was. The work manager is initialised once per process
 * before the widget is added.
 */
package com.android.calendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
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
    // The widgets read the wall clock (real time here): 07:00 UTC of today.
    private static final long NOW = System.currentTimeMillis() / 86_400_000L * 86_400_000L + 7 * 3_600_000L;
    private static final long HOUR = 3600_000L;
    private static final long DAY = 24 * HOUR;
    /** Another day of this month: five days on, or back in the second half of a month. */
    private static final long OTHER = NOW + (day(NOW) <= 15 ? 5 : -5) * DAY;

    private static int day(long millis) {
        java.util.Calendar c = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(millis);
        return c.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /**
     * Formats the first of the month, shifted by add months from millis, as month and year only,
     * for comparison with the widget's title text.
     */
    private String month(long millis, int add) {
        java.util.Calendar c = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(millis);
        // Moving to day 1 before adding months keeps the step from starting on a day the target
        // month lacks.
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        c.add(java.util.Calendar.MONTH, add);
        return android.text.format.DateUtils.formatDateTime(host.app, c.getTimeInMillis(), android.text.format.DateUtils.FORMAT_SHOW_DATE
                | android.text.format.DateUtils.FORMAT_NO_MONTH_DAY | android.text.format.DateUtils.FORMAT_SHOW_YEAR);
    }

    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    private WidgetHost host;
    private int id;

    @Before
    public void setUp() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        host = new WidgetHost();
        // initialize may run only once per process, so later tests skip it.
        if (!androidx.work.WorkManager.isInitialized()) {
            androidx.work.WorkManager.initialize(host.app, new androidx.work.Configuration.Builder().build());
        }
        // Registers the provider's info with the shadow widget manager before the widget is added.
        host.shadow.addInstalledProvider(info());
        long cal = host.calendar();
        host.event(cal, "Standup", NOW + 2 * HOUR, NOW + 3 * HOUR);
        host.event(cal, "Team lunch", OTHER + 6 * HOUR, OTHER + 7 * HOUR);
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

    /**
     * Sends action for this widget with millis as the selected time, then waits on the host with
     * the earlier view.
     */
    private View send(String action, long millis, View before) throws Exception {
        new MonthWidgetProvider().onReceive(host.app, new Intent(action)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra("extra_selected_millis", millis));
        return host.await(id, before);
    }

    @Test
    public void monthShowsMarksOnEventDaysAndTodaysEvents() throws Exception {
        List<String> texts = WidgetHost.texts(host.await(id, null));
        assertTrue(texts.toString(), texts.contains(month(NOW, 0)));
        // Two event days, today and OTHER, give exactly two mark texts.
        assertEquals(texts.toString(), 2, texts.stream().filter("•"::equals).count());
        // The selected day is shown in brackets, and only its events are listed, so Team lunch on
        // OTHER is absent.
        assertTrue(texts.toString(), texts.contains("[" + day(NOW) + "]") && texts.contains("Standup") && !texts.contains("Team lunch"));
    }

    @Test
    public void navigationSelectionAndTodayChangeTheMonthShown() throws Exception {
        View v = host.await(id, null);
        // NOW is the starting point, so the title moves one month on.
        v = send("com.samsung.android.calendar.ACTION_NEXT_MONTH", NOW, v);
        assertTrue(WidgetHost.texts(v).contains(month(NOW, 1)));
        v = send("com.samsung.android.calendar.ACTION_DATE_SELECT", OTHER, v);
        List<String> texts = WidgetHost.texts(v);
        // Selecting OTHER brings the view back to this month, with OTHER bracketed and its event
        // listed.
        assertTrue(texts.toString(), texts.contains(month(NOW, 0)) && texts.contains("[" + day(OTHER) + "]") && texts.contains("Team lunch"));

        // the selected day again opens the app on it
        new MonthWidgetProvider().onReceive(host.app, new Intent("com.samsung.android.calendar.ACTION_DATE_SELECT")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra("extra_selected_millis", OTHER));
        Intent started = Shadows.shadowOf((Application) host.app).getNextStartedActivity();
        assertNotNull(started);
        // OTHER is sent unchanged, so the time URI ends with its exact milliseconds.
        assertEquals("content://com.android.calendar/time/" + OTHER, started.getDataString());

        // No view was awaited after the repeated select, so the current view is the one passed to
        // wait past.
        v = send("com.samsung.android.calendar.ACTION_GO_TODAY", -1, host.shadow.getViewFor(id));
        assertTrue(WidgetHost.texts(v).contains("[" + day(NOW) + "]"));
    }

    @Test
    public void aMonthPastTheLastShownYearIsNotShown() throws Exception {
        View v = host.await(id, null);
        // 2036-12-15: the month after it is out of range, so the widget stays as it was
        long lastMonth = 2113041600000L;
        new MonthWidgetProvider().onReceive(host.app, new Intent("com.samsung.android.calendar.ACTION_NEXT_MONTH")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra("extra_selected_millis", lastMonth));
        // Gives a redraw time to happen; the same view object afterwards shows that none did.
        Thread.sleep(500);
        assertEquals(v, host.shadow.getViewFor(id));
    }
}
