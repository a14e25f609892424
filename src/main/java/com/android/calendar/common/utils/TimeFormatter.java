package com.android.calendar.common.utils;

import android.content.Context;

import com.android.calendar.CalendarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The old screens' time zone of the calendar (home zone or device zone) and its recently chosen zones. */
public final class TimeFormatter {
    private static final String RECENT_TIMEZONES = "preferences_recent_timezones";
    private static final int MAX_RECENT = 3;

    private TimeFormatter() {
    }

    public static String getTimeZone(Context context, Runnable callback) {
        return CalendarUtils.getTimeZone(context, callback);
    }

    /** The range in the calendar's time zone, with DateUtils flags. */
    public static String formatDateRange(Context context, long startMillis, long endMillis, int flags) {
        return CalendarUtils.formatDateRange(context, startMillis, endMillis, flags);
    }

    public static void setTimeZone(Context context, String timezone) {
        CalendarUtils.setTimeZone(context, timezone);
    }

    /** Puts a zone picked in the time zone picker at the end of the recent zones (the oldest goes past three). */
    public static void addTimezone(Context context, String timezone) {
        String stored = CalendarUtils.getStringPreference(context, RECENT_TIMEZONES, null);
        List<String> zones = stored == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(stored.split(",")));
        zones.remove(timezone);
        zones.add(timezone);
        while (zones.size() > MAX_RECENT) {
            zones.remove(0);
        }
        CalendarUtils.setStringPreference(context, RECENT_TIMEZONES, CalendarUtils.joinList(zones, ","));
    }
}
