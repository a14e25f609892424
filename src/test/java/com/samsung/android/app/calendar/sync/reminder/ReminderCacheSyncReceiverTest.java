/*
 * Inserts events and CalendarAlerts rows through the calendar provider and calls
 * ReminderCacheSyncReceiver.onReceive directly with a time-changed intent. It then reads the
 * reminder cache through CalendarDatabase's DAO. The second test sets a static flag around the
 * same path and resets it in finally.
 */
package com.samsung.android.app.calendar.sync.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.ContentUris;
import android.provider.CalendarContract;
import android.provider.CalendarContract.CalendarAlerts;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;

import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.libcalendar.platform.googlesync.db.CalendarDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import dao.ReminderCache;

@RunWith(RobolectricTestRunner.class)
public class ReminderCacheSyncReceiverTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Each call creates a new local calendar and then one event in it; the event's start and end
     * are fixed and not tied to the alerts.
     */
    private long event(String title) {
        ContentValues cv = new ContentValues();
        cv.put(Calendars.NAME, "Personal");
        cv.put(Calendars.ACCOUNT_NAME, "me");
        cv.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        long calendarId = ContentUris.parseId(app.getContentResolver().insert(Calendars.CONTENT_URI, cv));
        cv = new ContentValues();
        cv.put(Events.CALENDAR_ID, calendarId);
        cv.put(Events.TITLE, title);
        cv.put(Events.DTSTART, 2_600_000L);
        cv.put(Events.DTEND, 6_200_000L);
        cv.put(Events.EVENT_TIMEZONE, "UTC");
        return ContentUris.parseId(app.getContentResolver().insert(Events.CONTENT_URI, cv));
    }

    /**
     * Puts the begin 600,000 ms (the 10 in MINUTES) after the alarm time and the end one hour
     * after the begin. For example, alarm 2,000,000 gives begin 2,600,000 and end 5,600,000. The
     * id is the last segment of the returned URI.
     */
    private long alert(long eventId, long alarmTime, int state) {
        ContentValues cv = new ContentValues();
        cv.put(CalendarAlerts.EVENT_ID, eventId);
        cv.put(CalendarAlerts.BEGIN, alarmTime + 600_000L);
        cv.put(CalendarAlerts.END, alarmTime + 4_200_000L);
        cv.put(CalendarAlerts.ALARM_TIME, alarmTime);
        cv.put(CalendarAlerts.MINUTES, 10);
        cv.put(CalendarAlerts.STATE, state);
        Uri uri = app.getContentResolver().insert(CalendarAlerts.CONTENT_URI, cv);
        return Long.parseLong(uri.getLastPathSegment());
    }

    /**
     * Polls the DAO every 50 ms until a row appears or 5 s pass. An empty result therefore takes
     * the full 5 s, so the second test waits out any late write before asserting empty.
     */
    private List<ReminderCache> cacheAfterBroadcast() throws InterruptedException {
        new ReminderCacheSyncReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_CHANGED));
        long until = System.currentTimeMillis() + 5000;
        List<ReminderCache> cached = CalendarDatabase.get(app).getReminderCacheDao().getReminders();
        while (cached.isEmpty() && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            cached = CalendarDatabase.get(app).getReminderCacheDao().getReminders();
        }
        return cached;
    }

    @Test
    public void theBroadcastCachesTheScheduledRemindersOnly() throws Exception {
        long lunch = event("Lunch");
        long scheduled = alert(lunch, 2_000_000L, CalendarAlerts.STATE_SCHEDULED);
        // A fired alert at an earlier time sits beside the scheduled one. Only the scheduled alert
        // is expected in the cache, keyed by its alert id as a string, with the event id and alarm
        // time.
        alert(lunch, 1_000_000L, CalendarAlerts.STATE_FIRED);
        List<ReminderCache> cached = cacheAfterBroadcast();
        assertEquals(1, cached.size());
        assertEquals(new ReminderCache(Long.toString(scheduled), lunch, 2_000_000L), cached.get(0));
    }

    @Test
    public void justAfterLaunchTheBroadcastIsDropped() throws Exception {
        alert(event("Lunch"), 2_000_000L, CalendarAlerts.STATE_SCHEDULED);
        // The flag is static, so it is reset in finally even when the assertion fails, keeping
        // later tests unaffected.
        android.support.v4.media.session.a_2.isMainActivityJustCreated = true;
        try {
            assertTrue(cacheAfterBroadcast().isEmpty());
        } finally {
            android.support.v4.media.session.a_2.isMainActivityJustCreated = false;
        }
    }
}
