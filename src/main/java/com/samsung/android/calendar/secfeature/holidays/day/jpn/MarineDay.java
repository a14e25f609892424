package com.samsung.android.calendar.secfeature.holidays.day.jpn;

import android.text.format.Time;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

/**
 * Marine Day (海の日): 20 July from 1996 to 2002, the third Monday of July from 2003, moved to 23
 * July in 2020 and 22 July in 2021 for the Olympic Games.
 */
public class MarineDay extends BaseDay {
    public MarineDay(String dateTitle) {
        super(dateTitle);
    }

    @Override
    public void initialize() {
        mStartTime = new Time();
        mStartTime.year = 1901;
        // Time months count from zero, so 6 is July.
        mStartTime.month = 6;
        mStartTime.allDay = true;
        mStartTime.hour = 0;
        mStartTime.minute = 0;
        mStartTime.second = 0;
        mStartTime.timezone = Time.TIMEZONE_UTC;
    }

    @Override
    public int[][] getMonthDayTable() {
        return TABLE;
    }

    // Day of the month per year from 1901, ten years per row; 0 where there is no Marine Day.
    public final int[][] TABLE = table();

    private static int[][] table() {
        int[][] table = new int[14][10];
        for (int i = 0; i < 140; i++) {
            int year = 1901 + i;
            int day;
            if (year < 1996) {
                day = 0;
            } else if (year <= 2002) {
                day = 20;
            } else if (year == 2020) {
                day = 23;
            } else if (year == 2021) {
                day = 22;
            } else {
                day = LocalDate.of(year, 7, 1).with(TemporalAdjusters.dayOfWeekInMonth(3, DayOfWeek.MONDAY)).getDayOfMonth();
            }
            table[i / 10][i % 10] = day;
        }
        return table;
    }
}
