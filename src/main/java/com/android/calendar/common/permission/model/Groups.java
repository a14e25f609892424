package com.android.calendar.common.permission.model;

import com.android.calendar.common.permission.PermissionConstants;

/** The permission groups the old surfaces check or ask for, as one array each. */
public final class Groups {
    private Groups() {
    }

    public static final class CalendarPermissionGroup {
        public static final String[] PERMISSION = PermissionConstants.Groups.CalendarPermissionGroup.PERMISSIONS;

        private CalendarPermissionGroup() {
        }
    }

    public static final class LaunchPermissionGroup {
        public static final String[] PERMISSION = PermissionConstants.Groups.LaunchPermissionGroup.PERMISSIONS;

        private LaunchPermissionGroup() {
        }
    }
}
