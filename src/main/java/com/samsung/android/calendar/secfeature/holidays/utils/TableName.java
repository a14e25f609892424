/*
 * Holds calendar provider table names as constants; the class cannot be instantiated.
 */
package com.samsung.android.calendar.secfeature.holidays.utils;

public class TableName {

    public static final String CALENDARS = "Calendars";
    public static final String EVENTS = "Events";

    private TableName() {
        Utils.throwNoInstanceException();
    }
}
