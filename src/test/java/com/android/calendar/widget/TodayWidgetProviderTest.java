/*
 * Checks the today widget against events written to the calendar provider. It expects a placed
 * widget to list only today's events, in start order, and a settings-changed broadcast to redraw
 * it only for a real widget id. It also expects the widget to ask for calendar access when
 * READ_CALENDAR is denied. Each test places widgets through WidgetHost in UTC and deletes them
 * afterwards.
 */
package com.android.calendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.android.calendar.widget.today.TodayWidgetProvider;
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
public class TodayWidgetProviderTest {
    // The widgets read the wall clock (real time here): 07:00 UTC of today.
    private static final long NOW = System.currentTimeMillis() / 86_400_000L * 86_400_000L + 7 * 3_600_000L;
    private static final long HOUR = 3600_000L;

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
        host.removeAll(new TodayWidgetProvider());
    }

    @Test
    public void placedWidgetShowsTodaysEventsInOrder() throws Exception {
        long cal = host.calendar();
        // Inserted out of start order, with one event 26 h after 07:00, which falls on tomorrow,
        // so the test covers both sorting and the day filter.
        host.event(cal, "Team lunch", NOW + 6 * HOUR, NOW + 7 * HOUR);
        host.event(cal, "Standup", NOW + 2 * HOUR, NOW + 3 * HOUR);
        host.event(cal, "Tomorrow", NOW + 26 * HOUR, NOW + 27 * HOUR);

        int id = host.add(new TodayWidgetProvider());
        List<String> texts = WidgetHost.texts(host.await(id, null));

        // An index above 0 also requires some other text, such as a header, to come before the
        // first event.
        assertTrue(texts.toString(), texts.indexOf("Standup") > 0);
        assertTrue(texts.toString(), texts.indexOf("Team lunch") > texts.indexOf("Standup"));
        assertTrue(texts.toString(), !texts.contains("Tomorrow"));
    }

    @Test
    public void settingChangeRedrawsWithNewEventAndInvalidIdIsIgnored() throws Exception {
        long cal = host.calendar();
        int id = host.add(new TodayWidgetProvider());
        View empty = host.await(id, null);
        assertTrue(WidgetHost.texts(empty).toString(), WidgetHost.texts(empty).contains("No events today"));

        host.event(cal, "Standup", NOW + 2 * HOUR, NOW + 3 * HOUR);
        // a widget id extra that names no widget is a mistake the provider drops
        new TodayWidgetProvider().onReceive(host.app, new Intent("com.samsung.android.calendar.ACTION_TODAY_SETTING_CHANGED")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID));
        // A fixed wait, since no redraw is expected here. WidgetHost makes every update recreate
        // its views, so getting back the same View object means the widget was not updated.
        Thread.sleep(500);
        assertEquals(empty, host.shadow.getViewFor(id));

        new TodayWidgetProvider().onReceive(host.app, new Intent("com.samsung.android.calendar.ACTION_TODAY_SETTING_CHANGED")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // Waits for a view other than the empty one, so the new event must have been read.
        View redrawn = host.await(id, empty);
        assertTrue(WidgetHost.texts(redrawn).toString(), WidgetHost.texts(redrawn).contains("Standup"));
    }

    @Test
    public void withoutCalendarPermissionTheWidgetAsksForIt() throws Exception {
        // Denied before the widget is placed, so its first draw already lacks access.
        Shadows.shadowOf((Application) host.app).denyPermissions(Manifest.permission.READ_CALENDAR);
        int id = host.add(new TodayWidgetProvider());
        List<String> texts = WidgetHost.texts(host.await(id, null));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Allow Calendar")));
    }
}
