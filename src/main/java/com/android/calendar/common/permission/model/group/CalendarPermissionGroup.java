package com.android.calendar.common.permission.model.group;

import android.Manifest;

/** The permission groups the old alert services need before they touch the calendar. */
public final class CalendarPermissionGroup {
    public static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    private CalendarPermissionGroup() {
    }
}
