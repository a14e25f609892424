/*
 * Tests AlertListActivity with Robolectric against the rule's calendar provider. With two fired
 * event alerts, the list must show both. A tap on the first must dismiss its row and open its
 * event, and dismiss all must answer the rest and close the screen. Without an "alert_type" extra
 * the screen closes at once.
 */
package com.android.calendar.alerts.view.alertlistview.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.provider.CalendarContract.CalendarAlerts;
import android.widget.ListView;

import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AlertListActivityTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    /**
     * Inserts an hour-long event in calendar 1 with one fired alert due 10 minutes before begin.
     * Returns the event id, not the alert id.
     */
    private long event(String title, long begin) {
        ContentValues v = new ContentValues();
        v.put(CalendarContract.Events.CALENDAR_ID, 1);
        v.put(CalendarContract.Events.TITLE, title);
        v.put(CalendarContract.Events.DTSTART, begin);
        v.put(CalendarContract.Events.DTEND, begin + 3600000L);
        v.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        long id = Long.parseLong(resolver.insert(CalendarContract.Events.CONTENT_URI, v).getLastPathSegment());
        ContentValues a = new ContentValues();
        a.put(CalendarAlerts.EVENT_ID, id);
        a.put(CalendarAlerts.BEGIN, begin);
        a.put(CalendarAlerts.END, begin + 3600000L);
        a.put(CalendarAlerts.ALARM_TIME, begin - 600000L);
        a.put(CalendarAlerts.STATE, CalendarAlerts.STATE_FIRED);
        resolver.insert(CalendarAlerts.CONTENT_URI, a);
        return id;
    }

    private int dismissed() {
        // Counts rows in state 2, the dismissed state, using a raw selection string.
        try (Cursor c = resolver.query(CalendarAlerts.CONTENT_URI, new String[]{"_id"}, "state=2", null, null)) {
            return c.getCount();
        }
    }

    /** The due event alerts are listed; a tap dismisses one and opens its event, dismiss all answers the rest. */
    @Test
    public void listsDueAlertsAndAnswersThem() {
        // The calendar goes in first, so calendar 1 exists before the events refer to it.
        ContentValues cal = new ContentValues();
        cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Mine");
        cal.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
        cal.put(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL");
        resolver.insert(CalendarContract.Calendars.CONTENT_URI, cal);
        // Standup begins 300,000 ms before Review and is expected at position 0.
        long standup = event("Standup", 1797584400000L);
        event("Review", 1797584700000L);
        AlertListActivity activity = Robolectric.buildActivity(AlertListActivity.class,
                new Intent(app, AlertListActivity.class).putExtra("alert_type", "event")).setup().get();
        // Runs the tasks queued on the main looper before the list is read.
        ShadowLooper.idleMainLooper();
        ListView list = activity.findViewById(R.id.alert_list);
        assertEquals(2, list.getCount());
        assertTrue(((String) list.getItemAtPosition(0)).startsWith("Standup"));

        // A click at position 0 must open Standup's event, dismiss one row and remove that item
        // from the list.
        list.performItemClick(list, 0, 0);
        assertEquals("content://com.android.calendar/events/" + standup, shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(1, dismissed());
        assertEquals(1, list.getCount());

        // Dismiss all answers the one alert left, which brings the dismissed count to 2, and then
        // the screen closes.
        activity.findViewById(R.id.alert_list_dismiss_all).performClick();
        assertEquals(2, dismissed());
        assertTrue(activity.isFinishing());
    }

    /** Without an alert type there is nothing to list: the screen closes. */
    @Test
    public void missingTypeCloses() {
        // The intent has no "alert_type" extra.
        AlertListActivity activity = Robolectric.buildActivity(AlertListActivity.class,
                new Intent(app, AlertListActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
    }
}
