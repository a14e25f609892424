package com.android.calendar.common.permission.definition;

import com.android.calendar.common.permission.PermissionConstants;

/** The permissions an old screen cannot open without (the settings root checks them on every resume). */
public final class RequiredPermissions {
    private RequiredPermissions() {
    }

    public static final class CalendarPermission {
        public static final String[] PERMISSIONS = PermissionConstants.Required.CalendarPermission.PERMISSIONS;

        private CalendarPermission() {
        }
    }
}
