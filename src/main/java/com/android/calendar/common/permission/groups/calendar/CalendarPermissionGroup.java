package com.android.calendar.common.permission.groups.calendar;

import cz.CalendarPermissions;

/** The calendar permissions an old screen needs. */
public final class CalendarPermissionGroup {
    public static final String[] CALENDAR = CalendarPermissions.PERMISSIONS;

    private CalendarPermissionGroup() {
    }
}
