package com.samsung.android.libcalendar.core;

/** The days from start to end, both included. */
public class DateRange {
    public CalendarDate start;
    public CalendarDate end;

    public DateRange(CalendarDate start, CalendarDate end) {
        this.start = start;
        this.end = end;
    }
}
