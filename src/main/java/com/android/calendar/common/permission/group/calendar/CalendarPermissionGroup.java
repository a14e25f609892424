package com.android.calendar.common.permission.group.calendar;

import com.android.calendar.common.permission.PermissionConstants;

/** The calendar permissions an old settings screen asks for together. */
public final class CalendarPermissionGroup {
    public static final String[] PERMISSIONS = PermissionConstants.Groups.CalendarPermissionGroup.PERMISSIONS;

    private CalendarPermissionGroup() {
    }
}
