/*
 * Builds provider rows for the alert screen tests through a ContentResolver and reads their alert
 * states back. It can insert one calendar, insert events that each get an optional alert row, and
 * return every alert state as a string of digits. Every event goes into calendar 1, so the tests
 * call calendar before event.
 */
package com.android.calendar.alerts;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.provider.CalendarContract.CalendarAlerts;

/** Calendar, event and alert rows for the old alert screens' tests. */
public final class AlertRows {
    /**
     * Holds only static helpers, so no instance is ever made.
     */
    private AlertRows() {
    }

    public static void calendar(ContentResolver resolver, String accountName, String accountType) {
        ContentValues cal = new ContentValues();
        cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Mine");
        cal.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
        cal.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        resolver.insert(CalendarContract.Calendars.CONTENT_URI, cal);
    }

    /** An hour-long event of calendar 1 and, with a state of 0 or more, its alert row due at alarmTime; returns the event id. */
    public static long event(ContentResolver resolver, String title, long begin, long alarmTime, int state) {
        ContentValues v = new ContentValues();
        v.put(CalendarContract.Events.CALENDAR_ID, 1);
        v.put(CalendarContract.Events.TITLE, title);
        v.put(CalendarContract.Events.DTSTART, begin);
        // The end is begin plus 3,600,000 ms, which is one hour; a begin of 1797584400000 ends at
        // 1797588000000.
        v.put(CalendarContract.Events.DTEND, begin + 3600000L);
        v.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        // The new event id is the last path segment of the URI that insert returns, so a URI
        // ending in /events/3 gives 3.
        long id = Long.parseLong(resolver.insert(CalendarContract.Events.CONTENT_URI, v).getLastPathSegment());
        // A negative state leaves the event with no alert row.
        if (state >= 0) {
            ContentValues a = new ContentValues();
            a.put(CalendarAlerts.EVENT_ID, id);
            a.put(CalendarAlerts.BEGIN, begin);
            a.put(CalendarAlerts.END, begin + 3600000L);
            a.put(CalendarAlerts.ALARM_TIME, alarmTime);
            a.put(CalendarAlerts.STATE, state);
            resolver.insert(CalendarAlerts.CONTENT_URI, a);
        }
        return id;
    }

    /** The alert rows' states, in row order. */
    public static String states(ContentResolver resolver) {
        StringBuilder sb = new StringBuilder();
        // Ordering by _id keeps the rows in insertion order. Each state is a single digit appended
        // with no separator, so fired, fired, dismissed reads "112".
        try (Cursor c = resolver.query(CalendarAlerts.CONTENT_URI, new String[] {"state"}, null, null, "_id")) {
            while (c.moveToNext()) {
                sb.append(c.getInt(0));
            }
        }
        return sb.toString();
    }
}
