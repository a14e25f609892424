/*
 * Plain Gson-exposed record of one calendar: its id, name, account type, color and visibility
 * value.
 */
package com.samsung.android.app.calendar.data;

import com.google.gson.annotations.Expose;

public class Calendars {

    @Expose
    public long id;
    @Expose
    public String displayName;
    @Expose
    public String accountType;
    @Expose
    public int calendarColor;
    @Expose
    public int visibility;
}
