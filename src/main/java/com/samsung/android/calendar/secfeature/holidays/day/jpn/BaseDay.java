/*
 * Subclasses set mStartTime in initialize and supply a month-day table, and the title is stored as
 * passed.
 */
package com.samsung.android.calendar.secfeature.holidays.day.jpn;

import android.text.format.Time;

public abstract class BaseDay {
    public Time mStartTime;
    // This is for title of date.
    public String mTitle;

    /**
     * initialize runs here, before subclass field initializers, so it must not read subclass
     * fields.
     */
    public BaseDay(String dateTitle){
        mTitle = dateTitle;
        initialize();
    }

    public abstract void initialize();
    public abstract int[][] getMonthDayTable();

    public Time getStartTime(){
        return this.mStartTime;
    }

    public String getTitle() { return this.mTitle; }
}
