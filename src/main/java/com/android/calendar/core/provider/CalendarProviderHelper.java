package com.android.calendar.core.provider;

import java.util.TimeZone;

/** What the old screens ask of the system around the calendar provider. */
public final class CalendarProviderHelper {
    private CalendarProviderHelper() {
    }

    /** The device's own time zone (the one the calendar provider's instances follow when no home zone is set). */
    public static String getSystemTimeZoneId() {
        return TimeZone.getDefault().getID();
    }
}
