/*
 * Describes the calendar runtime permission group: the constructor hands the three-entry
 * permissions array, which covers calendar read and write plus posting notifications, to
 * RuntimePermissionInfo together with the caller's id.
 */
package calendar.permission;

import android.Manifest;

import permission.RuntimePermissionInfo;

public class CalendarPermissions extends RuntimePermissionInfo {

    public static final String[] permissions = {
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.WRITE_CALENDAR,
        Manifest.permission.POST_NOTIFICATIONS,
    };

    /** Calendar read and write alone (screens that post no notifications). */
    public static final String[] permissions2 = {
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.WRITE_CALENDAR,
    };

    public CalendarPermissions(final int id) {
        super(permissions, id);
    }
}
