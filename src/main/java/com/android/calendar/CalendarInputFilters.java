package com.android.calendar;

import android.app.Activity;

import app.calendar.time.CalendarTime;

/** Input filters of the app's text fields. */
public final class CalendarInputFilters {
    /** Search queries of a screen are cut at this many characters. */
    public static final int MAX_QUERY_LENGTH = 100;

    private CalendarInputFilters() {
    }

    /** A screen's search field: at most {@link #MAX_QUERY_LENGTH} characters, a toast when cut. */
    public static class ActivityInputFilter extends CalendarUtils.MaxLengthFilter {
        public ActivityInputFilter(Activity activity) {
            super(activity, MAX_QUERY_LENGTH);
        }
    }

    /** Julian days of the first and the last day an event may fall on: 1902-01-01 and 2036-12-31. */
    public static final int MIN_JULIAN_DAY = 2415751;
    public static final int MAX_JULIAN_DAY = 2465059;

    /** Where the date lies against the supported range: -1 before it, 1 after it, 0 within. */
    public static int validateDate(CalendarTime time) {
        int julianDay = android.text.format.Time.getJulianDay(time.normalize(), time.getGmtOffset());
        if (julianDay < MIN_JULIAN_DAY) {
            return -1;
        }
        return julianDay > MAX_JULIAN_DAY ? 1 : 0;
    }

    public static boolean isInRange(CalendarTime time) {
        return validateDate(time) == 0;
    }

    /** Moves a date outside the supported range to its nearest end, keeping the time of day. */
    public static void clampToRange(CalendarTime time) {
        int status = validateDate(time);
        if (status != 0) {
            int hour = time.getHour();
            int minute = time.getMinute();
            int second = time.getSecond();
            boolean allDay = time.isAllDay();
            time.setJulianDay(status < 0 ? MIN_JULIAN_DAY : MAX_JULIAN_DAY);
            if (!allDay) {
                time.setHour(hour);
                time.setMinute(minute);
                time.setSecond(second);
                time.normalize();
            }
        }
    }

    /** A time the pickers can take: there is one (the presenter has an active time). */
    public static boolean isValidTime(app.calendar.time.CalendarTime time) {
        return time != null;
    }

    /**
     * The editor's description field: at most 1000 characters (the cap of the app's text fields, as
     * on the search screens), a toast when cut.
     */
    public static class DescriptionFilter extends CalendarUtils.MaxLengthFilter {
        public DescriptionFilter(android.content.Context context) {
            super(context, 1000);
        }
    }

    /** The editor's participants field, capped as the description. */
    public static class AttendeeFilter extends DescriptionFilter {
        public AttendeeFilter(android.content.Context context) {
            super(context);
        }
    }

    /** The editor's title and location fields, capped as the description. */
    public static class LengthLimitFilter extends DescriptionFilter {
        public LengthLimitFilter(android.content.Context context) {
            super(context);
        }
    }
}
