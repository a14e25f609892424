package com.android.calendar;

import android.database.Cursor;

/**
 * One occurrence of an event as the old widgets list it (a row of the provider's instances), or,
 * built empty, the event a widget row's tap names (its id, times and how to open it).
 */
public class CalendarEvent {
    /** The instance columns {@link #CalendarEvent(Cursor)} reads, in order. */
    public static final String[] PROJECTION = {"event_id", "title", "eventLocation", "begin", "end", "allDay",
            "displayColor", "startDay", "endDay", "description", "account_type", "calendar_id",
            "selfAttendeeStatus", "_sync_id"};

    public long id;
    public CharSequence title;
    public CharSequence location;
    public CharSequence description;
    public long begin;
    public long end;
    public boolean allDay;
    public int color;
    public int startDay;
    public int endDay;
    public String accountType;
    public long calendarId;
    public int selfAttendeeStatus;
    /** The item's id in the app it comes from (its sync id). */
    public String sourceId;
    /** What kind of item the row is (0 an event of the calendar provider). */
    public int kindOfItem;
    /** The action that opens the item in the app it comes from (none for the provider's events). */
    public String launchOpenCalendarEvent;

    /** As a tapped row hands it over. */
    public long eventId;
    public long beginTime;
    public long endTime;
    public String openEventAction;

    public CalendarEvent() {
    }

    public CalendarEvent(Cursor cursor) {
        id = cursor.getLong(0);
        title = cursor.getString(1);
        location = cursor.getString(2);
        begin = cursor.getLong(3);
        end = cursor.getLong(4);
        allDay = cursor.getInt(5) != 0;
        color = cursor.getInt(6);
        startDay = cursor.getInt(7);
        endDay = cursor.getInt(8);
        description = cursor.getString(9);
        accountType = cursor.getString(10);
        calendarId = cursor.getLong(11);
        selfAttendeeStatus = cursor.getInt(12);
        sourceId = cursor.getString(13);
    }

    /** A declined invitation is shown struck through. */
    public boolean isCrossedOut() {
        return selfAttendeeStatus == android.provider.CalendarContract.Attendees.ATTENDEE_STATUS_DECLINED;
    }
}
