/*
 * Robolectric tests of AlwaysHomeReceiver, which answers a remote-views request broadcast for a
 * range of weeks with an update broadcast. The request names the target, the "month02" type and
 * the start and end weeks. The reply carries the same type and a calendarinfo JSON string: a days
 * array, each day holding a date and its events, plus today's date. Tests insert a calendar and
 * one event, then read the broadcast recorded by the shadow application.
 */
package com.samsung.android.app.calendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;

import com.samsung.android.calendar.CalendarProviderRule;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlwaysHomeReceiverTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * onReceive is called directly and the reply arrives later. While the recorded list is empty
     * the helper sleeps and idles the main looper up to 50 times at 50 ms, about 2.5 s, then
     * returns whatever it has.
     */
    private List<Intent> request(int startWeek, int endWeek) throws InterruptedException {
        new AlwaysHomeReceiver().onReceive(app, new Intent("com.samsung.android.homemode.REMOTEVIEWS_REQUEST")
                .putExtra("target", "calendar").putExtra("type", "month02")
                .putExtra("startweek", startWeek).putExtra("endweek", endWeek));
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        for (int i = 0; i < 50 && sent.isEmpty(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return sent;
    }

    @Test
    public void sendsTheWeeksWithTheirEvents() throws Exception {
        ContentValues cal = new ContentValues();
        cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Mine");
        cal.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
        cal.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        // The new calendar's id is parsed from the returned URI, so the event refers to it rather
        // than to a guessed id.
        long calendarId = ContentUris.parseId(app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, cal));
        ContentValues event = new ContentValues();
        // Noon today, so that the hour-long event stays within today whenever the test runs.
        java.util.Calendar noon = java.util.Calendar.getInstance();
        noon.set(java.util.Calendar.HOUR_OF_DAY, 12);
        noon.set(java.util.Calendar.MINUTE, 0);
        // Minutes are zeroed but seconds and milliseconds keep their current values.
        long now = noon.getTimeInMillis();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, "Dentist");
        event.put(CalendarContract.Events.DTSTART, now);
        event.put(CalendarContract.Events.DTEND, now + 3600_000L);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);

        List<Intent> sent = request(0, 1);

        assertEquals(1, sent.size());
        Intent update = sent.get(0);
        assertEquals("com.samsung.android.homemode.REMOTEVIEWS_UPDATE", update.getAction());
        assertEquals("month02", update.getStringExtra("type"));
        JSONObject info = new JSONObject(update.getStringExtra("calendarinfo"));
        JSONArray days = info.getJSONArray("days");
        // Weeks 0 through 1 are inclusive: two weeks of seven days give 14 entries.
        assertEquals(14, days.length());
        int found = 0;
        for (int i = 0; i < days.length(); i++) {
            JSONArray events = days.getJSONObject(i).getJSONArray("events");
            if (events.length() > 0) {
                // The only day with events must be the one the reply marks as today.
                assertEquals(info.getString("today"), days.getJSONObject(i).getString("date"));
                assertEquals("Dentist", events.getJSONObject(0).getString("title"));
                found++;
            }
        }
        assertEquals(1, found);
    }

    @Test
    public void aReversedRangeSendsNothing() throws Exception {
        // A start week after the end week produces no reply within the wait, so the list stays
        // empty.
        assertTrue(request(2, 1).isEmpty());
    }
}
