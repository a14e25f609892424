package com.android.calendar.widget.countdown.data;

import android.text.format.Time;

/** What a countdown widget shows: the picked item's title, start (or due) time and colour. */
public class CountdownData {
    private final String title;
    private final long startTime;
    private final boolean allDay;
    private final int color;
    private final int taskStatus;
    private boolean countStartDay;

    /** taskStatus: -1 for an event, 0 an open task, 1 a completed task. */
    public CountdownData(String title, long startTime, boolean allDay, int color, int taskStatus) {
        this.title = title;
        this.startTime = startTime;
        this.allDay = allDay;
        this.color = color;
        this.taskStatus = taskStatus;
    }

    /** A passed (or today's) item counts up from its day; whether that day is day 1 can be chosen. */
    public boolean hasStartType() {
        return isValid() && getDaysLeft(System.currentTimeMillis(), java.util.TimeZone.getDefault().getID()) <= 0;
    }

    /** Count a passed item's own day as day 1. */
    public void setCountStartDay(boolean countStartDay) {
        this.countStartDay = countStartDay;
    }

    public boolean isValid() {
        return startTime > 0;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public int getColor() {
        return color;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    /**
     * Days from the day of {@code now} to the item's day (negative once it has passed). An all-day
     * item's day is its UTC date, a timed one's the date in the given time zone. With the start day
     * counted, a passed item is one day further back.
     */
    public int getDaysLeft(long now, String timeZone) {
        Time local = new Time(timeZone);
        local.set(now);
        long gmtoff = local.gmtoff;
        int today = Time.getJulianDay(now, gmtoff);
        int day = allDay ? Time.getJulianDay(startTime, 0) : Time.getJulianDay(startTime, gmtoff);
        // With the start day counted, today's or a passed item's day is day 1 rather than day 0.
        return countStartDay && day <= today ? day - today - 1 : day - today;
    }
}
