package com.samsung.android.calendar.secfeature.holidays.day.jpn;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

/**
 * Marine Day (海の日): 20 July from 1996 to 2002, the third Monday of July from 2003, moved to 23
 * July in 2020 and 22 July in 2021 for the Olympic Games.
 */
public class MarineDay extends YearRuleDay {
    public MarineDay(String dateTitle) {
        super(dateTitle);
    }

    @Override
    public int month() {
        // Time months count from zero, so 6 is July.
        return 6;
    }

    @Override
    public int dayOf(int year) {
        if (year < 1996) {
            return 0;
        } else if (year <= 2002) {
            return 20;
        } else if (year == 2020) {
            return 23;
        } else if (year == 2021) {
            return 22;
        }
        return LocalDate.of(year, 7, 1).with(TemporalAdjusters.dayOfWeekInMonth(3, DayOfWeek.MONDAY)).getDayOfMonth();
    }
}
