package com.samsung.android.libcalendar.platform.data;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * A day of a month widget: the selected day, whose month the widget shows. Days are Julian day
 * numbers in the device's time zone.
 */
public class MonthDate {
    private static final long DAY = 86_400_000L;
    private static final int EPOCH_JULIAN_DAY = 2440588;

    private final int julianDay;

    public MonthDate(int julianDay) {
        this.julianDay = julianDay;
    }

    public static MonthDate today() {
        return new MonthDate(julianDay(System.currentTimeMillis(), false));
    }

    /** The Julian day of the time; an all-day event's time is midnight UTC, so its day is taken in UTC. */
    public static int julianDay(long millis, boolean allDay) {
        long offset = allDay ? 0 : TimeZone.getDefault().getOffset(millis);
        return (int) Math.floorDiv(millis + offset, DAY) + EPOCH_JULIAN_DAY;
    }

    /** The local midnight that starts the Julian day. */
    public static long startMillis(int julianDay) {
        Calendar utc = utc(julianDay);
        Calendar local = Calendar.getInstance();
        local.clear();
        local.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
        return local.getTimeInMillis();
    }

    private static Calendar utc(int julianDay) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis((julianDay - EPOCH_JULIAN_DAY) * DAY);
        return c;
    }

    public int getJulianDay() {
        return julianDay;
    }

    public long getMillis() {
        return startMillis(julianDay);
    }

    public int getYear() {
        return utc(julianDay).get(Calendar.YEAR);
    }

    /** 0 for January. */
    public int getMonth() {
        return utc(julianDay).get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return utc(julianDay).get(Calendar.DAY_OF_MONTH);
    }

    /** The year and month as YYYYMM (month 1..12). */
    public int getYearMonth() {
        return getYear() * 100 + getMonth() + 1;
    }

    public boolean isSameMonth(MonthDate other) {
        return getYearMonth() == other.getYearMonth();
    }

    /** The 1st of the month [months] away from this one. */
    public MonthDate firstOfMonth(int months) {
        Calendar c = utc(julianDay);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, months);
        return new MonthDate(julianDay(c.getTimeInMillis(), true));
    }

    /** The 1st of the month YYYYMM (month 1..12). */
    public static MonthDate ofYearMonth(int yyyymm) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(yyyymm / 100, yyyymm % 100 - 1, 1);
        return new MonthDate(julianDay(c.getTimeInMillis(), true));
    }

    /** The Sunday on or before the 1st of the month: the first day of the six-week grid. */
    public int getFirstGridDay() {
        MonthDate first = firstOfMonth(0);
        int weekday = utc(first.julianDay).get(Calendar.DAY_OF_WEEK);
        return first.julianDay - (weekday - Calendar.SUNDAY);
    }
}
