package com.android.calendar.core.time;

import com.android.calendar.CalendarUtils;

import java.util.TimeZone;

import util.ContextUtils;

/** A point in time in the calendar's time zone, as the old screens hand it to the provider queries. */
public class CalendarProviderHelper {
    private String timeZone;
    private long millis;

    public CalendarProviderHelper(String timeZone) {
        this.timeZone = timeZone;
    }

    /** The home time zone set in the settings (the device's zone when none is set). */
    public static String getHomeTimeZone() {
        android.content.Context context = ContextUtils.getAppContext();
        return context == null ? TimeZone.getDefault().getID() : CalendarUtils.getTimeZone(context, null);
    }

    public synchronized String getTimeZone() {
        return timeZone;
    }

    public synchronized void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public synchronized long getMillis() {
        return millis;
    }

    public synchronized void setMillis(long millis) {
        this.millis = millis;
    }
}
