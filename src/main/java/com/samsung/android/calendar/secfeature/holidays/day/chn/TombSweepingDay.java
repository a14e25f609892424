/*
 * Describes one all-day UTC date anchored in April 1901 and gives callers a fixed table of
 * day-of-month values per year through getMonthDayTable. Unlike the BaseDay subclasses under jpn,
 * it also fixes the start day.
 */
package com.samsung.android.calendar.secfeature.holidays.day.chn;

import android.text.format.Time;

import com.samsung.android.calendar.secfeature.holidays.day.jpn.BaseDay;

public class TombSweepingDay extends BaseDay {
    public TombSweepingDay(String dateTitle) {
        super(dateTitle);
    }

    /**
     * The BaseDay constructor calls this before TABLE is assigned, so this method must only build
     * mStartTime. Month 3 is April because Time counts months from 0. Hour, minute and second are
     * zeroed to fit allDay.
     */
    @Override
    public void initialize() {
        mStartTime = new Time();
        mStartTime.year = 1901;
        mStartTime.month = 3;
        mStartTime.monthDay = 5;
        mStartTime.allDay = true;
        mStartTime.hour = 0;
        mStartTime.minute = 0;
        mStartTime.second = 0;
        mStartTime.timezone = Time.TIMEZONE_UTC;
    }

    /**
     * Entries written as 5 - 1 are constant expressions equal to 4. The 14 rows of 10 give 140
     * entries, and entry 10 * row + column at row 7, column 5 is 75, which holds 4.
     */
    @Override
    public int[][] getMonthDayTable() {
        return TABLE;
    }

    // Day of the month per year, ten years per row.
    public final int [][] TABLE =
    {
        { 5, 6, 6, 5, 5, 6, 6, 5, 5, 6 },
        { 6, 5, 5, 5, 6, 5, 5, 5, 6, 5 },
        { 5, 5, 6, 5, 5, 5, 6, 5, 5, 5 },
        { 6, 5, 5, 5, 6, 5, 5, 5, 6, 5 },
        { 5, 5, 6, 5, 5, 5, 5, 5, 5, 5 },
        { 5, 5, 5, 5, 5, 5, 5, 5, 5, 5 },
        { 5, 5, 5, 5, 5, 5, 5, 5, 5, 5 },

        { 5, 5, 5, 5, 5, 5 - 1, 5, 5, 5, 5 - 1 },
        { 5, 5, 5, 5 - 1, 5, 5, 5, 5 - 1, 5, 5 },
        { 5, 5 - 1, 5, 5, 5, 5 - 1, 5, 5, 5, 5 - 1 },
        { 5, 5, 5, 5 - 1, 5, 5, 5, 5 - 1, 5 - 1, 5 },
        { 5, 5 - 1, 5 - 1, 5, 5, 5 - 1, 5 - 1, 5, 5, 5 - 1 },
        { 5 - 1, 5, 5, 5 - 1, 5 - 1, 5, 5, 5 - 1, 5 - 1, 5 },
        { 5, 5 - 1, 5 - 1, 5, 5, 5 - 1, 5 - 1, 5, 5, 5 - 1 }
    };
}
