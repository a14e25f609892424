package com.samsung.android.libcalendar.core;

import java.util.Calendar;

/** A moment in the local time zone, read and moved by whole days or milliseconds. */
public class CalendarDate {
    /** Days of the week in java.util.Calendar order: SUNDAY 1 to SATURDAY 7. */
    public enum DayOfWeek {
        SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY;

        public int getValue() {
            return ordinal() + Calendar.SUNDAY;
        }
    }

    private final Calendar calendar = Calendar.getInstance();

    public CalendarDate(long millis) {
        calendar.setTimeInMillis(millis);
    }

    public CalendarDate copy() {
        return new CalendarDate(getMillis());
    }

    public long getMillis() {
        return calendar.getTimeInMillis();
    }

    public void setMillis(long millis) {
        calendar.setTimeInMillis(millis);
    }

    public DayOfWeek getDayOfWeek() {
        return DayOfWeek.values()[calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
    }

    /** Moves by calendar days, keeping the wall-clock time across daylight-saving changes. */
    public void addDays(int days) {
        calendar.add(Calendar.DAY_OF_MONTH, days);
    }
}
