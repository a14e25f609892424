/*
 * Checks each permission of the calendar group in turn and answers true only when the app holds
 * every one of them.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageManager;

import permissiontype.PermissionGroups;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    /** Whether every calendar permission is granted. */
    public static boolean hasPermission(Context context) {
        // Stops at the first missing permission; an empty group counts as fully granted.
        for (String permission : PermissionGroups.CALENDAR) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
