package com.samsung.android.calendar.secfeature.lunarcalendar;

import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;

/**
 * Converts between solar dates and the Chinese lunisolar calendar.
 */
public class SolarLunarConverter {
    /** ChineseCalendar's extended year of Gregorian year 0. */
    private static final int EXTENDED_YEAR_OFFSET = 2637;

    /** The date of the last conversion, read through getYear, getMonth, getDay, isLeapMonth. */
    private int year;
    private int month;
    private int day;
    private boolean leapMonth;

    /**
     * Number of days (29 or 30) of the lunar month; month is 0-based, the year is counted like the
     * Gregorian year in which the lunar year starts.
     */
    public int getDayLengthOf(int year, int month, boolean isLeapMonth) {
        ChineseCalendar calendar = new ChineseCalendar();
        calendar.clear();
        calendar.set(ChineseCalendar.EXTENDED_YEAR, year + EXTENDED_YEAR_OFFSET);
        calendar.set(ChineseCalendar.MONTH, month);
        calendar.set(ChineseCalendar.IS_LEAP_MONTH, isLeapMonth ? 1 : 0);
        calendar.set(ChineseCalendar.DAY_OF_MONTH, 1);
        return calendar.getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
    }

    /**
     * Solar year, 0-based month and day to the lunar date; read it back with getYear (counted as
     * in getDayLengthOf), getMonth (0-based), getDay and isLeapMonth.
     */
    public void convertSolarToLunar(int year, int month, int day) {
        GregorianCalendar solar = new GregorianCalendar(TimeZone.GMT_ZONE);
        solar.clear();
        solar.set(year, month, day);
        ChineseCalendar lunar = new ChineseCalendar(TimeZone.GMT_ZONE);
        lunar.setTimeInMillis(solar.getTimeInMillis());
        this.year = lunar.get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET;
        this.month = lunar.get(ChineseCalendar.MONTH);
        this.day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        this.leapMonth = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
    }

    /**
     * Lunar date to the solar year, 0-based month and day. A lunar date that does not exist (a day
     * past the month's length, or a leap month the year does not have) throws
     * IllegalArgumentException.
     */
    public void convertLunarToSolar(int year, int month, int day, boolean isLeapMonth) {
        ChineseCalendar lunar = new ChineseCalendar(TimeZone.GMT_ZONE);
        lunar.clear();
        lunar.setLenient(false);
        lunar.set(ChineseCalendar.EXTENDED_YEAR, year + EXTENDED_YEAR_OFFSET);
        lunar.set(ChineseCalendar.MONTH, month);
        lunar.set(ChineseCalendar.IS_LEAP_MONTH, isLeapMonth ? 1 : 0);
        lunar.set(ChineseCalendar.DAY_OF_MONTH, day);
        GregorianCalendar solar = new GregorianCalendar(TimeZone.GMT_ZONE);
        solar.setTimeInMillis(lunar.getTimeInMillis());
        this.year = solar.get(GregorianCalendar.YEAR);
        this.month = solar.get(GregorianCalendar.MONTH);
        this.day = solar.get(GregorianCalendar.DAY_OF_MONTH);
        this.leapMonth = false;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean isLeapMonth() {
        return leapMonth;
    }
}
