package com.samsung.android.libcalendar.platform.data;

/** One cell of a month widget's grid. */
public class DayData {
    public final int julianDay;
    public final int dayOfMonth;
    /** The day belongs to the shown month (the others are dimmed). */
    public final boolean inMonth;
    public final boolean isToday;
    public final boolean isSelected;
    public final SummaryData summary;

    public DayData(int julianDay, int dayOfMonth, boolean inMonth, boolean isToday, boolean isSelected, SummaryData summary) {
        this.julianDay = julianDay;
        this.dayOfMonth = dayOfMonth;
        this.inMonth = inMonth;
        this.isToday = isToday;
        this.isSelected = isSelected;
        this.summary = summary;
    }

    public boolean hasEvents() {
        return summary.count > 0;
    }
}
