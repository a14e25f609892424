/*
 * Exposes PermissionConstants' requested calendar permission array under this package; the private
 * constructors keep both classes from being instantiated.
 */
package com.android.calendar.common.permission.definition;

import com.android.calendar.common.permission.PermissionConstants;

/** The runtime permissions an old screen asks for together. */
public final class RuntimePermissions {
    private RuntimePermissions() {
    }

    public static final class CalendarPermissionGroup {
        public static final String[] PERMISSIONS = PermissionConstants.Requested.CalendarPermissionGroup.PERMISSIONS;

        private CalendarPermissionGroup() {
        }
    }
}
