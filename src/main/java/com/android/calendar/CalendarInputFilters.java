package com.android.calendar;

import android.app.Activity;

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

    /** A time the pickers can take: there is one (the presenter has an active time). */
    public static boolean isValidTime(app.calendar.time.CalendarTime time) {
        return time != null;
    }
}
