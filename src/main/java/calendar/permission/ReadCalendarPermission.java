package calendar.permission;

import android.Manifest;

import permission.RuntimePermissionInfo;

public class ReadCalendarPermission extends RuntimePermissionInfo {

    public static final String[] permissions = {
        Manifest.permission.READ_CALENDAR,
    };

    /** Calendar read and write, as the settings page lists them when turned off. */
    public static final String[] permissions3 = {
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.WRITE_CALENDAR,
    };

    /**
     * Passes the single permission string to the superclass, not the array above.
     */
    public ReadCalendarPermission(final int id) {
        super(Manifest.permission.READ_CALENDAR, id);
    }
}
