/*
 * Exercises two content providers through the application's resolver. The watch test pins the
 * default time zone so that it is about 07:00 and seeds one calendar and four events. It checks
 * the computed day column, the calendar name joined into event rows, the next-events view and the
 * refusal of unknown paths. The log test reads the provider's info and log paths before and after
 * the system error-log agreement setting is turned on.
 */
package com.samsung.android.app.calendar.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.Time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

/** The watch calendar provider and the diagnostics log provider, as the manifest declares them. */
@RunWith(RobolectricTestRunner.class)
public class AppProvidersTest {
    private static final Uri WATCH = Uri.parse("content://com.samsung.android.calendar.watch");
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private Uri insertEvent(String title, long begin, int allDay) {
        ContentValues v = new ContentValues();
        v.put("calendarId", 1);
        v.put("title", title);
        v.put("begin", begin);
        v.put("end", begin + HOUR);
        v.put("allDay", allDay);
        return resolver.insert(Uri.withAppendedPath(WATCH, "events"), v);
    }

    @Test
    public void watchEventsGetTheirDaysAndNextEventsAreTodaysTimedOnes() {
        // "Next events" run from the wall clock to the end of today: a zone where it is about 07:00 now.
        long now = System.currentTimeMillis();
        // now % (24 * HOUR) / HOUR is the current UTC hour. For hour 3 the offset is +4, giving
        // GMT+4 and a local 07:00.
        int offset = 7 - (int) (now % (24 * HOUR) / HOUR);
        // Offsets below -12 wrap by 24: at UTC hour 22 the offset is -15, which becomes GMT+9 and
        // again 07:00 local. Negative offsets carry their own minus sign.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (offset < -12 ? "+" + (offset + 24) : (offset >= 0 ? "+" : "") + offset)));
        ContentValues cal = new ContentValues();
        cal.put("_id", 1);
        cal.put("displayName", "Mine");
        // A calendar row with _id 1 lets the event rows carry its display name.
        resolver.insert(Uri.withAppendedPath(WATCH, "calendars"), cal);
        // At 07:00 local, ten minutes ahead is still today, an hour back is already past, and
        // twenty-four hours ahead is tomorrow. Each event therefore falls on a known side of the
        // next-events window.
        insertEvent("Standup", now + 10 * MINUTE, 0);
        insertEvent("Holiday", now + 10 * MINUTE, 1);
        insertEvent("Tomorrow", now + 24 * HOUR, 0);
        insertEvent("Earlier", now - HOUR, 0);

        try (Cursor c = resolver.query(Uri.withAppendedPath(WATCH, "events"),
                new String[]{"title", "beginDay", "displayName"}, "title=?", new String[]{"Tomorrow"}, null)) {
            assertTrue(c.moveToFirst());
            // getOffset returns milliseconds and getJulianDay takes seconds, hence the division.
            // The event starts exactly one day after now, so its day is today's Julian day plus
            // one.
            assertEquals(Time.getJulianDay(now, TimeZone.getDefault().getOffset(now) / 1000) + 1, c.getInt(1));
            assertEquals("Mine", c.getString(2));
        }
        try (Cursor c = resolver.query(Uri.withAppendedPath(WATCH, "nextEvents"), new String[]{"title"}, null, null, null)) {
            // Only the timed event still ahead today qualifies. The all-day one, the past one and
            // tomorrow's are all left out.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Standup", c.getString(0));
        }
        // An unknown path is refused.
        assertNull(resolver.insert(Uri.withAppendedPath(WATCH, "event"), new ContentValues()));
        assertEquals(0, resolver.delete(Uri.withAppendedPath(WATCH, "syncInfo"), null, null));
    }

    @Test
    public void diagnosticsLogsAreOfferedOnlyAfterTheUserAgreed() {
        Uri log = Uri.parse("content://com.samsung.android.calendar.log");
        Bundle info = resolver.call(log, "get_info", null, null);
        assertEquals("com.samsung.android.calendar", info.getString("clientPackageName"));
        assertFalse(info.getBoolean("agreed"));
        // Before agreement, the paths call answers with an error key instead of paths.
        assertTrue(resolver.call(log, "get_log_paths", null, null).containsKey("error"));

        Settings.System.putInt(resolver, "samsung_errorlog_agree", 1);
        assertEquals("/data/data/com.samsung.android.calendar/diagmon/diagmon.log",
                resolver.call(log, "get_log_paths", null, null).getStringArrayList("logPaths").get(0));
    }
}
