package com.android.calendar.common.permission;

import cz.CalendarPermissions;

/** Runtime-permission groups the old screens ask for. */
public final class PermissionConstants {
    private PermissionConstants() {
    }

    public static final class Groups {
        private Groups() {
        }

        public static final class CalendarPermissionGroup {
            public static final String[] PERMISSIONS = CalendarPermissions.PERMISSIONS;

            private CalendarPermissionGroup() {
            }
        }
    }
}
