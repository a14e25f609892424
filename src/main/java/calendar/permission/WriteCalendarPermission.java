/*
 * Wraps the single WRITE_CALENDAR permission, with an id chosen by the caller, in a
 * RuntimePermissionInfo.
 */
package calendar.permission;

import android.Manifest;

import permission.RuntimePermissionInfo;

public class WriteCalendarPermission extends RuntimePermissionInfo {

    public WriteCalendarPermission(final int id) {
        super(Manifest.permission.WRITE_CALENDAR, id);
    }
}
