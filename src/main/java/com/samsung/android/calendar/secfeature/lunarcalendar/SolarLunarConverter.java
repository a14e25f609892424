package com.samsung.android.calendar.secfeature.lunarcalendar;

import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;

import java.time.LocalDate;

/**
 * Converts between solar dates and the Chinese lunisolar calendar: by the region's lunar tables
 * where it has them (dates inside the tables' years), else by the computed calendar.
 */
public class SolarLunarConverter {
    /** ChineseCalendar's extended year of Gregorian year 0. */
    private static final int EXTENDED_YEAR_OFFSET = 2637;

    /** The region's lunar tables, or null. */
    private final SolarLunarTables tables;

    /** The date of the last conversion, read through getYear, getMonth, getDay, isLeapMonth. */
    private int year;
    private int month;
    private int day;
    private boolean leapMonth;

    public SolarLunarConverter() {
        this(null);
    }

    public SolarLunarConverter(SolarLunarTables tables) {
        this.tables = tables;
    }

    private boolean inTables(int lunarYear) {
        return tables != null && lunarYear >= SolarLunarTables.FIRST_YEAR && lunarYear <= SolarLunarTables.LAST_YEAR;
    }

    /**
     * Number of days (29 or 30) of the lunar month; month is 0-based, the year is counted like the
     * Gregorian year in which the lunar year starts.
     */
    public int getDayLengthOf(int year, int month, boolean isLeapMonth) {
        if (inTables(year)) {
            return tables.getDayLengthOf(year, month, isLeapMonth);
        }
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
        if (tables != null && convertSolarToLunarByTables(year, month, day)) {
            return;
        }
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
        if (inTables(year)) {
            convertLunarToSolarByTables(year, month, day, isLeapMonth);
            return;
        }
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

    /** The tables count the days from their first new year; false for a day outside them. */
    private boolean convertSolarToLunarByTables(int year, int month, int day) {
        long days = LocalDate.of(year, month + 1, day).toEpochDay() - SolarLunarTables.FIRST_NEW_YEAR.toEpochDay();
        int[] accumulated = tables.accumulatedLunarDays;
        if (days < 0 || days >= accumulated[accumulated.length - 1]) {
            return false;
        }
        int index = 0;
        while (accumulated[index + 1] <= days) {
            index++;
        }
        int lunarYear = SolarLunarTables.FIRST_YEAR + index;
        int rest = (int) (days - accumulated[index]);
        int leap = tables.getLeapMonth(lunarYear);
        for (int lunarMonth = 0; ; lunarMonth++) {
            for (boolean isLeap : lunarMonth == leap ? new boolean[] {false, true} : new boolean[] {false}) {
                int length = tables.getDayLengthOf(lunarYear, lunarMonth, isLeap);
                if (rest < length) {
                    this.year = lunarYear;
                    this.month = lunarMonth;
                    this.day = rest + 1;
                    this.leapMonth = isLeap;
                    return true;
                }
                rest -= length;
            }
        }
    }

    private void convertLunarToSolarByTables(int year, int month, int day, boolean isLeapMonth) {
        if (month < 0 || month > 11 || day < 1 || day > tables.getDayLengthOf(year, month, isLeapMonth)) {
            throw new IllegalArgumentException("No lunar date " + year + "/" + month + "/" + day);
        }
        long days = tables.accumulatedLunarDays[year - SolarLunarTables.FIRST_YEAR] + day - 1;
        int leap = tables.getLeapMonth(year);
        for (int before = 0; before < month; before++) {
            days += tables.getDayLengthOf(year, before, false);
            if (before == leap) {
                days += tables.getDayLengthOf(year, before, true);
            }
        }
        if (isLeapMonth) {
            days += tables.getDayLengthOf(year, month, false);
        }
        LocalDate solar = SolarLunarTables.FIRST_NEW_YEAR.plusDays(days);
        this.year = solar.getYear();
        this.month = solar.getMonthValue() - 1;
        this.day = solar.getDayOfMonth();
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
