package com.samsung.android.libcalendar.platform.data;

import java.util.ArrayList;
import java.util.List;

/** A month widget's grid: six weeks from the Sunday on or before the 1st of the selected day's month. */
public class MonthData {
    public final MonthDate selected;
    public final List<DayData> days = new ArrayList<>();

    public MonthData(MonthDate selected, MonthEvents events, int todayJulianDay) {
        this.selected = selected;
        int first = selected.getFirstGridDay();
        for (int day = first; day < first + 42; day++) {
            MonthDate date = new MonthDate(day);
            days.add(new DayData(day, date.getDayOfMonth(), date.isSameMonth(selected), day == todayJulianDay,
                    day == selected.getJulianDay(), new SummaryData(events.get(day))));
        }
    }
}
