package com.samsung.android.app.calendar.data;

/**
 * Stores type and day as given, with no range check.
 */
public class Holiday {

    @t2.a_2
    public int type;
    @t2.a_2
    public int day;

    public Holiday(int type, int day) {
        this.type = type;
        this.day = day;
    }

}
