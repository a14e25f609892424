package com.samsung.android.calendar.secfeature.holidays.day.jpn;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

/**
 * Sports Day (スポーツの日), the name of Health and Sports Day (SportsDay, up to 2019) from 2020: the
 * second Monday of October. In 2020 and 2021 it moved into July for the Olympic Games; this rule
 * gives October days only, so those years are 0 here (the repository adds 2020's date itself).
 */
public class NewSportsDay extends YearRuleDay {
    public NewSportsDay(String dateTitle) {
        super(dateTitle);
    }

    @Override
    public int month() {
        // Time months count from zero, so 9 is October.
        return 9;
    }

    @Override
    public int dayOf(int year) {
        return year < 2022 ? 0
                : LocalDate.of(year, 10, 1).with(TemporalAdjusters.dayOfWeekInMonth(2, DayOfWeek.MONDAY)).getDayOfMonth();
    }
}
