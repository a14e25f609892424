package com.samsung.android.app.calendar.data;

/**
 * Plain field holder; every field starts at zero or null.
 */
public class Calendars {

    @t2.a_2
    public long id;
    @t2.a_2
    public String displayName;
    @t2.a_2
    public String accountType;
    @t2.a_2
    public int calendarColor;
    @t2.a_2
    public int visibility;
}
