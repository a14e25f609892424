/*
 * Hosts a list widget over two events, 2 hours and 5 days after 07:00 UTC today, and checks that
 * the header counts both and shows their titles. A select broadcast carrying an item id opens that
 * event's URI; one without an item id starts nothing.
 */
package com.android.calendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.android.calendar.widget.list.ListWidgetProvider;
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
public class ListWidgetProviderTest {
    // The widgets read the wall clock (real time here): 07:00 UTC of today.
    private static final long NOW = System.currentTimeMillis() / 86_400_000L * 86_400_000L + 7 * 3_600_000L;
    private static final long HOUR = 3600_000L;

    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    private WidgetHost host;

    @Before
    public void setUp() {
        // NOW is rounded on UTC day boundaries, so the default zone is set to match.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        host = new WidgetHost();
    }

    @After
    public void removeWidgets() {
        host.removeAll(new ListWidgetProvider());
    }

    @Test
    public void listShowsTheComingEventsAndOpensOne() throws Exception {
        long cal = host.calendar();
        host.event(cal, "Standup", NOW + 2 * HOUR, NOW + 3 * HOUR);
        host.event(cal, "Team lunch", NOW + 5 * 24 * HOUR, NOW + 5 * 24 * HOUR + HOUR);
        int id = host.add(new ListWidgetProvider());
        List<String> texts = WidgetHost.texts(host.await(id, null));
        // Both events lie ahead of NOW, so the header counts 2.
        assertTrue(texts.toString(), texts.contains("2 upcoming events") && texts.contains("Standup") && texts.contains("Team lunch"));

        new ListWidgetProvider().onReceive(host.app, new Intent("com.samsung.android.calendar.ACTION_WIDGET_SELECT_ITEM")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra("item_id", 2L));
        Intent started = Shadows.shadowOf((Application) host.app).getNextStartedActivity();
        assertEquals("content://com.android.calendar/events/2", started.getDataString());
        // an item with no id is ignored
        new ListWidgetProvider().onReceive(host.app, new Intent("com.samsung.android.calendar.ACTION_WIDGET_SELECT_ITEM")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // getNextStartedActivity removes what it returns, so null here means the second broadcast
        // started nothing new.
        assertEquals(null, Shadows.shadowOf((Application) host.app).getNextStartedActivity());
    }
}
