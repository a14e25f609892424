package com.samsung.android.calendar.secfeature.lunarcalendar;

import android.icu.util.ChineseCalendar;

/**
 * Converts between solar dates and the Chinese lunisolar calendar.
 */
public class SolarLunarConverter {
    /** ChineseCalendar's extended year of Gregorian year 0. */
    private static final int EXTENDED_YEAR_OFFSET = 2637;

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
}
