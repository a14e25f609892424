package com.android.calendar.core.time;

import com.android.calendar.CalendarUtils;

import java.util.TimeZone;

import util.ContextUtils;

/** A point in time in the calendar's time zone, as the old screens hand it to the provider queries. */
public class CalendarProviderHelper {
    private String timeZone;
    private long millis;
    private int displayMode;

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

    public synchronized void setToNow() {
        millis = System.currentTimeMillis();
    }

    public synchronized long toMillis() {
        return millis;
    }

    /** Moves the time by whole days in its time zone (the wall-clock time stays). */
    public synchronized void addDays(int days) {
        java.util.Calendar calendar = calendar();
        calendar.add(java.util.Calendar.DAY_OF_MONTH, days);
        millis = calendar.getTimeInMillis();
    }

    /** The Julian day of the time in its time zone. */
    public synchronized int getJulianDay() {
        return android.text.format.Time.getJulianDay(millis, TimeZone.getTimeZone(timeZone).getOffset(millis) / 1000);
    }

    public synchronized int getYear() {
        return calendar().get(java.util.Calendar.YEAR);
    }

    /** The month, 0 for January. */
    public synchronized int getMonth() {
        return calendar().get(java.util.Calendar.MONTH);
    }

    /** How a view shows the time (1: the month it lies in). */
    public synchronized void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public synchronized int getDisplayMode() {
        return displayMode;
    }

    private java.util.Calendar calendar() {
        java.util.Calendar calendar = java.util.Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
