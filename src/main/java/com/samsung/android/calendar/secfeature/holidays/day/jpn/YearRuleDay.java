package com.samsung.android.calendar.secfeature.holidays.day.jpn;

import android.text.format.Time;

/**
 * A holiday in one month whose day each year follows a rule rather than a printed table: the
 * table (from 1901, ten years a row, 0 where there is no holiday) is worked out from dayOf.
 */
public abstract class YearRuleDay extends BaseDay {
    private int[][] table;

    public YearRuleDay(String dateTitle) {
        super(dateTitle);
    }

    /** The 0-based month (as Time counts it). */
    public abstract int month();

    /** The day of the month in that year, 0 for none. */
    public abstract int dayOf(int year);

    @Override
    public void initialize() {
        mStartTime = new Time();
        mStartTime.year = 1901;
        mStartTime.month = month();
        mStartTime.allDay = true;
        mStartTime.hour = 0;
        mStartTime.minute = 0;
        mStartTime.second = 0;
        mStartTime.timezone = Time.TIMEZONE_UTC;
    }

    @Override
    public int[][] getMonthDayTable() {
        if (table == null) {
            table = new int[14][10];
            for (int i = 0; i < 140; i++) {
                table[i / 10][i % 10] = dayOf(1901 + i);
            }
        }
        return table;
    }
}
