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

        /** What the app asks for when it is opened: the calendar. */
        public static final class LaunchPermissionGroup {
            public static final String[] PERMISSIONS = CalendarPermissions.PERMISSIONS;

            private LaunchPermissionGroup() {
            }
        }
    }

    /** Permission sets by type, as the widget service checks them. */
    public static final class Group {
        private Group() {
        }

        public static final class Type {
            /** What the widgets need to show the calendar. */
            public static final String[] REQUIRED = CalendarPermissions.PERMISSIONS;

            private Type() {
            }
        }
    }

    /** The permissions a screen cannot open without. */
    public static final class Required {
        private Required() {
        }

        public static final class CalendarPermission {
            public static final String[] PERMISSIONS = CalendarPermissions.PERMISSIONS;

            private CalendarPermission() {
            }
        }
    }

    /** The permissions a screen asks for together. */
    public static final class Requested {
        private Requested() {
        }

        public static final class CalendarPermissionGroup {
            public static final String[] PERMISSIONS = CalendarPermissions.PERMISSIONS;

            private CalendarPermissionGroup() {
            }
        }
    }
}
