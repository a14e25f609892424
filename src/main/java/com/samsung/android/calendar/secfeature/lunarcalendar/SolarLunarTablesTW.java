/*
 * Holiday rules for Taiwan, built on the shared solar/lunar tables. The constructor creates a
 * SolarLunarTablesCHN and points the inherited lunar and accumulatedLunarDays tables at its
 * Chinese data, so lunar conversion is the same as for the mainland tables. This class overrides
 * only the holiday checks.
 */
package com.samsung.android.calendar.secfeature.lunarcalendar;

import android.text.format.Time;

import java.util.Calendar;

public class SolarLunarTablesTW extends SolarLunarTables {

    public SolarLunarTablesCHN mTablesCHN;

    public SolarLunarTablesTW() {
        mTablesCHN = new SolarLunarTablesCHN();
        lunar = mTablesCHN.lunarCHN;
        accumulatedLunarDays = mTablesCHN.accumulatedLunarDaysCHN;
    }

    @Override
    public boolean isOtherHoliday(Time solar) {
        if (solar.month == Calendar.JANUARY && solar.monthDay == 1) {                           // (01.01 中華民國開國紀念日)
            return true;
        }
        if (solar.month == Calendar.FEBRUARY && solar.monthDay == 28) {                         // (02.28 和平紀念日)
            return true;
        }
        if (solar.month == Calendar.OCTOBER && solar.monthDay == 10) {                          // (10.10 國慶日)
            return true;
        }
        // Tomb Sweeping Day has no fixed solar date, so that check is delegated to the Chinese
        // tables.
        return mTablesCHN.isTombSweeping(solar);
    }

    @Override
    public boolean isLunarHoliday(int year, int month, int day, boolean isLeapMonth) {
        // Days in a leap month never count, so the fifth day of a leap fifth month is not a
        // holiday.
        if (isLeapMonth) {
            return false;
        }
        if (month == Calendar.JANUARY && day == 1) {                                            // (正月初一 春節)
            return true;
        }
        if (month == Calendar.MAY && day == 5) {                                                // (五月初五日 端午節)
            return true;
        }
        return month == Calendar.AUGUST && day == 15;                                           // (八月十五 中秋節)
    }
}
