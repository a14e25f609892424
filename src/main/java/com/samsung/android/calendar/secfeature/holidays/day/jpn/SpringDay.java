/*
 * Describes one all-day UTC date in March 1901. Its month is fixed here, and the day for each year
 * comes from TABLE, which is handed out unchanged by getMonthDayTable.
 */
package com.samsung.android.calendar.secfeature.holidays.day.jpn;

import android.text.format.Time;

public class SpringDay extends BaseDay {
    public SpringDay(String dateTitle) {
        super(dateTitle);
    }

    /**
     * Called from the BaseDay constructor before TABLE is assigned. Month 2 is March because Time
     * months start at 0. monthDay stays unset, and hour, minute and second are zeroed to fit
     * allDay.
     */
    @Override
    public void initialize() {
        mStartTime = new Time();
        mStartTime.year = 1901;
        mStartTime.month = 2;
        mStartTime.allDay = true;
        mStartTime.hour = 0;
        mStartTime.minute = 0;
        mStartTime.second = 0;
        mStartTime.timezone = Time.TIMEZONE_UTC;
    }

    /**
     * Apart from the first entry, which is 0, every value is 20 or 21. The 14 rows of 10 give 140
     * entries.
     */
    @Override
    public int[][] getMonthDayTable() {
        return TABLE;
    }

    // Day of the month per year, ten years per row.
    public final int [][] TABLE =
    {
        { 0, 21, 21, 20, 20, 21, 21, 20, 20, 21 },
        { 21, 20, 20, 21, 21, 20, 20, 21, 21, 20 },
        { 20, 21, 21, 20, 20, 21, 21, 20, 20, 21 },
        { 21, 20, 20, 21, 21, 20, 20, 21, 21, 20 },
        { 20, 21, 21, 20, 20, 21, 21, 20, 20, 21 },
        { 21, 20, 20, 21, 21, 20, 20, 21, 21, 20 },
        { 20, 21, 21, 20, 20, 21, 21, 20, 20, 21 },

        { 21, 20, 20, 21, 21, 20, 20, 21, 21, 20 },
        { 20, 21, 21, 20, 20, 21, 21, 20, 20, 21 },
        { 21, 20, 20, 21, 21, 20, 20, 21, 21, 20 },
        { 20, 21, 21, 20, 20, 21, 21, 20, 20, 21 },
        { 21, 20, 20, 21, 21, 20, 20, 21, 21, 20 },
        { 20, 21, 21, 20, 20, 21, 21, 20, 20, 21 },
        { 21, 20, 20, 21, 21, 20, 20, 20, 20, 20 }
    };
}
