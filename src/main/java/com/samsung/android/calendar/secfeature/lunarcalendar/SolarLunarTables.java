package com.samsung.android.calendar.secfeature.lunarcalendar;

import android.text.format.Time;

/**
 * Lunar year tables of a region and its public holidays. A lunar year is counted like the Gregorian
 * year in which it starts, months are 0-based, as in SolarLunarConverter. For each year from
 * FIRST_YEAR, lunar holds the leap month (bits 16-19: the 1-based month the leap month follows, 0
 * for none) and the month lengths in their order (bit i set: the i-th month of the year has 30
 * days, else 29); accumulatedLunarDays holds the days from the first new year to that year's.
 */
public abstract class SolarLunarTables {
    public static final int FIRST_YEAR = 1901;
    public static final int LAST_YEAR = 2100;
    /** The solar date of FIRST_YEAR's lunar new year, where accumulatedLunarDays starts. */
    public static final java.time.LocalDate FIRST_NEW_YEAR = java.time.LocalDate.of(1901, 2, 19);

    public int[] lunar;
    public int[] accumulatedLunarDays;

    /** A holiday of the region fixed on the solar calendar (or by the solar terms). */
    public abstract boolean isOtherHoliday(Time solar);

    /** A holiday of the region fixed on the lunar calendar. */
    public abstract boolean isLunarHoliday(int year, int month, int day, boolean isLeapMonth);

    /** Whether the solar date is a public holiday of the region, converted by the app's converter. */
    public boolean isHoliday(Time solar) {
        if (isOtherHoliday(solar)) {
            return true;
        }
        SolarLunarConverter converter = new SolarLunarConverter();
        converter.convertSolarToLunar(solar.year, solar.month, solar.monthDay);
        return isLunarHoliday(converter.getYear(), converter.getMonth(), converter.getDay(),
                converter.isLeapMonth());
    }

    /** The 0-based month that is doubled in the year, or -1. */
    public int getLeapMonth(int year) {
        return ((entry(year) >> 16) & 0xf) - 1;
    }

    /** Days (29 or 30) of the lunar month. */
    public int getDayLengthOf(int year, int month, boolean isLeapMonth) {
        int leap = getLeapMonth(year);
        if (isLeapMonth && leap != month) {
            throw new IllegalArgumentException("No leap month " + month + " in " + year);
        }
        int index = month + (leap >= 0 && (month > leap || isLeapMonth) ? 1 : 0);
        return (entry(year) & (1 << index)) != 0 ? 30 : 29;
    }

    /** Days of the lunar year. */
    public int getDaysOfYear(int year) {
        return accumulatedLunarDays[year - FIRST_YEAR + 1] - accumulatedLunarDays[year - FIRST_YEAR];
    }

    private int entry(int year) {
        if (year < FIRST_YEAR || year > LAST_YEAR) {
            throw new IllegalArgumentException("Lunar year out of the tables: " + year);
        }
        return lunar[year - FIRST_YEAR];
    }

    /**
     * Fills both tables from the app's converter (the Chinese lunisolar calendar): from each lunar
     * new year, month by month, the first day of the next month tells whether it is a leap month.
     */
    static void build(SolarLunarTables tables) {
        SolarLunarConverter converter = new SolarLunarConverter();
        int years = LAST_YEAR - FIRST_YEAR + 1;
        int[] lunar = new int[years];
        int[] accumulated = new int[years + 1];
        for (int i = 0; i < years; i++) {
            int year = FIRST_YEAR + i;
            converter.convertLunarToSolar(year, 0, 1, false);
            java.time.LocalDate first = java.time.LocalDate.of(converter.getYear(), converter.getMonth() + 1, converter.getDay());
            int month = 0;
            boolean leap = false;
            int bits = 0;
            int days = 0;
            for (int index = 0; ; index++) {
                int length = converter.getDayLengthOf(year, month, leap);
                if (length == 30) {
                    bits |= 1 << index;
                }
                if (leap) {
                    bits |= (month + 1) << 16;
                }
                days += length;
                java.time.LocalDate next = first.plusDays(days);
                converter.convertSolarToLunar(next.getYear(), next.getMonthValue() - 1, next.getDayOfMonth());
                if (converter.getYear() != year) {
                    break;
                }
                month = converter.getMonth();
                leap = converter.isLeapMonth();
            }
            lunar[i] = bits;
            accumulated[i + 1] = accumulated[i] + days;
        }
        tables.lunar = lunar;
        tables.accumulatedLunarDays = accumulated;
    }
}
