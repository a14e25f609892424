/*
 * Builds the ContentValues rows that the holiday feature writes to the calendar provider: a
 * read-only holiday calendar under a fixed local account, each holiday as an all-day event in that
 * calendar, and a type/version pair. Callers fill a HolidayCalendar or HolidayEvent and pass the
 * result to an insert or update. The event builder needs the calendar's row ID, so the calendar
 * row has to exist before its events are built.
 */
package com.samsung.android.calendar.secfeature.holidays.utils;

import android.content.ContentValues;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.samsung.android.calendar.secfeature.holidays.model.HolidayCalendar;
import com.samsung.android.calendar.secfeature.holidays.model.HolidayEvent;

public class HolidayContentValues {

    /**
     * Account name stamped on every calendar row built here, paired with the local account type.
     */
    public static final String CALENDAR_ACCOUNT_NAME = "local.samsungholiday";

    /**
     * When forNewCalendar is false, VISIBLE and SYNC_EVENTS are left out, so an update with these
     * values keeps whatever visibility the row already has.
     */
    public static ContentValues buildCalendarFrom(HolidayCalendar calendarData, boolean forNewCalendar) {
        final ContentValues values = new ContentValues();
        values.put(Calendars.ACCOUNT_NAME, CALENDAR_ACCOUNT_NAME);
        values.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(Calendars.NAME, calendarData.getType());
        values.put(Calendars.CALENDAR_DISPLAY_NAME, calendarData.getDisplayName());
        values.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_READ);
        values.put(Calendars.CALENDAR_COLOR, calendarData.getColor());
        values.put(Calendars.OWNER_ACCOUNT, "local");
        if (forNewCalendar) {
            values.put(Calendars.VISIBLE, calendarData.getVisibility());
            values.put(Calendars.SYNC_EVENTS, 1);
        }
        return values;
    }

    /**
     * Each event spans exactly one day from its start in UTC, so a start of 0 gives DTSTART 0 and
     * DTEND 86,400,000.
     */
    public static ContentValues buildLegalEventsFrom(long calID, HolidayEvent holiday) {
        ContentValues values = new ContentValues();
        String title = holiday.getTitle();
        String description = holiday.getDescription();
        long startTime = holiday.getStartTimeInMillis();
        long endTime = startTime + DateUtils.DAY_IN_MILLIS;
        int isSetLunar = holiday.isLunar() ? 1 : 0;
        String rrule = holiday.getRRule();
        String recurOffset = holiday.getRedDateOffset();

        values.clear();
        values.put(Events.CALENDAR_ID, Long.valueOf(calID));
        values.put(Events.EVENT_TIMEZONE, Time.TIMEZONE_UTC);
        values.put(Events.TITLE, title);
        values.put(Events.ALL_DAY, 1);
        values.put(Events.DTSTART, Long.valueOf(startTime));
        values.put(Events.DTEND, Long.valueOf(endTime));
        values.put(Events.HAS_ATTENDEE_DATA, 1);
        // A null description is stored as an empty string rather than left unset.
        values.put(Events.DESCRIPTION, (description == null) ? "" : description);
        values.put("contactEventType", 1);
        values.put(Events.ACCESS_LEVEL, 0);
        values.put(Events.HAS_ALARM, 0);
        values.put(Events.ORGANIZER, "local");
        values.put("setLunar", isSetLunar);

        if (!TextUtils.isEmpty(recurOffset)) {
            // red date offset is stored in a custom column
            values.put("secExtra5", recurOffset);
        }

        if (!TextUtils.isEmpty(rrule)) {
            values.put(Events.RRULE, holiday.getRRule());
            // recurring events use a duration in days instead of an end time
            long days = ((endTime - startTime + DateUtils.DAY_IN_MILLIS - 1) / DateUtils.DAY_IN_MILLIS);
            // The day count rounds the span up to whole days: (86,400,000 + 86,400,000 − 1) /
            // 86,400,000 is 1, so every recurring holiday gets "P1D".
            values.put(Events.DURATION, "P" + days + "D");
            values.putNull(Events.DTEND); // duration replaces dtend
        }
        return values;
    }

    public static ContentValues buildVersionWith(String type, long version) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("version", version);
        return values;
    }
}
