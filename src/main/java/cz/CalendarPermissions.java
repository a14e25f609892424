/*
 * Checks that the calendar read and write permissions are granted. isGranted returns true only
 * when every named permission is granted, so calling it with no permissions gives true.
 */
package cz;

import android.content.Context;
import android.content.pm.PackageManager;

/** The runtime permissions calendar data access needs. */
public final class CalendarPermissions {
    public static final String[] PERMISSIONS = {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};

    private CalendarPermissions() {
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
