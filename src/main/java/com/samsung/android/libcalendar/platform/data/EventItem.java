package com.samsung.android.libcalendar.platform.data;

/** The number of events on one Julian day. */
public class EventItem {
    private final int day;
    private final int count;

    public EventItem(int day, int count) {
        this.day = day;
        this.count = count;
    }

    public int getDay() {
        return day;
    }

    public int getCount() {
        return count;
    }
}
