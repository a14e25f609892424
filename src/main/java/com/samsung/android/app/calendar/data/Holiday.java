/*
 * Gson-exposed pair of a holiday type code and a day value, both given to the constructor.
 */
package com.samsung.android.app.calendar.data;

import com.google.gson.annotations.Expose;

public class Holiday {

    @Expose
    public int type;
    @Expose
    public int day;

    public Holiday(int type, int day) {
        this.type = type;
        this.day = day;
    }

}
