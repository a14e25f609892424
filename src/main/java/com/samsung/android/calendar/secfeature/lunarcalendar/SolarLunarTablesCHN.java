/*
 * Builds the lunar tables from the computed Chinese calendar and marks the mainland's public
 * holidays. SolarLunarTables.isHoliday first asks isOtherHoliday for solar-fixed days, including
 * Tomb-Sweeping Day looked up per year, then isLunarHoliday for the converted lunar date.
 */
package com.samsung.android.calendar.secfeature.lunarcalendar;

import android.text.format.Time;

import com.samsung.android.calendar.secfeature.holidays.day.chn.TombSweepingDay;

import java.util.Calendar;

/**
 * The mainland lunar tables and public holidays.
 */
public class SolarLunarTablesCHN extends SolarLunarTables {
    public int[] lunarCHN;
    public int[] accumulatedLunarDaysCHN;

    private final TombSweepingDay tombSweepingDay = new TombSweepingDay("");

    public SolarLunarTablesCHN() {
        // build must run first: it fills lunar and accumulatedLunarDays, and the CHN fields then
        // point at those same arrays rather than copies.
        build(this);
        lunarCHN = lunar;
        accumulatedLunarDaysCHN = accumulatedLunarDays;
    }

    /** Tomb-Sweeping Day (清明節) falls on 4 or 5 or 6 April, by the year's table entry. */
    public boolean isTombSweeping(Time solar) {
        if (solar.month != Calendar.APRIL) {
            return false;
        }
        // The table is read in rows of ten years: offset 23 from the start year reads table[2][3],
        // while years before the start or past the last row give false.
        int offset = solar.year - tombSweepingDay.getStartTime().year;
        int[][] table = tombSweepingDay.getMonthDayTable();
        if (offset < 0 || offset >= table.length * 10) {
            return false;
        }
        return table[offset / 10][offset % 10] == solar.monthDay;
    }

    @Override
    public boolean isOtherHoliday(Time solar) {
        if (solar.month == Calendar.JANUARY && solar.monthDay == 1) {                           // (元旦)
            return true;
        }
        if (solar.month == Calendar.MAY && solar.monthDay == 1) {                               // (劳动节)
            return true;
        }
        if (solar.month == Calendar.OCTOBER && solar.monthDay == 1) {                           // (国庆节)
            return true;
        }
        return isTombSweeping(solar);
    }

    @Override
    public boolean isLunarHoliday(int year, int month, int day, boolean isLeapMonth) {
        // Months here are 0-based lunar months, so Calendar.MAY (4) is the fifth month; a leap
        // copy of a holiday month never counts.
        if (isLeapMonth) {
            return false;
        }
        return (month == Calendar.JANUARY && day == 1)                                          // (春节)
                || (month == Calendar.MAY && day == 5)                                          // (端午节)
                || (month == Calendar.AUGUST && day == 15);                                     // (中秋节)
    }
}
