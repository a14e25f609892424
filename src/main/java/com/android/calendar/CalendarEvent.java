package com.android.calendar;

import android.database.Cursor;

/** One occurrence of an event as the old widgets list it (a row of the provider's instances). */
public class CalendarEvent {
    /** The instance columns {@link #CalendarEvent(Cursor)} reads, in order. */
    public static final String[] PROJECTION = {"event_id", "title", "eventLocation", "begin", "end", "allDay",
            "displayColor", "startDay"};

    public long id;
    public CharSequence title;
    public CharSequence location;
    public long begin;
    public long end;
    public boolean allDay;
    public int color;
    public int startDay;

    public CalendarEvent(Cursor cursor) {
        id = cursor.getLong(0);
        title = cursor.getString(1);
        location = cursor.getString(2);
        begin = cursor.getLong(3);
        end = cursor.getLong(4);
        allDay = cursor.getInt(5) != 0;
        color = cursor.getInt(6);
        startDay = cursor.getInt(7);
    }
}
