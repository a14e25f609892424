package com.samsung.android.calendar.secfeature.holidays.day.jpn;

import android.text.format.Time;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

/**
 * Sports Day (スポーツの日), the name of Health and Sports Day (SportsDay, up to 2019) from 2020: the
 * second Monday of October. In 2020 and 2021 it moved into July for the Olympic Games; the table
 * holds October days only, so those years are 0 here (the repository adds 2020's date itself).
 */
public class NewSportsDay extends BaseDay {
    public NewSportsDay(String dateTitle) {
        super(dateTitle);
    }

    @Override
    public void initialize() {
        mStartTime = new Time();
        mStartTime.year = 1901;
        // Time months count from zero, so 9 is October.
        mStartTime.month = 9;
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

    // Day of the month per year from 1901, ten years per row; 0 where there is no October date.
    public final int[][] TABLE = table();

    private static int[][] table() {
        int[][] table = new int[14][10];
        for (int i = 0; i < 140; i++) {
            int year = 1901 + i;
            table[i / 10][i % 10] = year < 2022 ? 0
                    : LocalDate.of(year, 10, 1).with(TemporalAdjusters.dayOfWeekInMonth(2, DayOfWeek.MONDAY)).getDayOfMonth();
        }
        return table;
    }
}
