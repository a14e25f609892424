/*
 * Checks the given permissions in turn and answers false at the first one the app does not hold.
 */
package v4;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the app holds all of the given permissions. */
public final class PermissionsHelper {
    private PermissionsHelper() {
    }

    public static boolean isGranted(Context context, String[] permissions) {
        // An empty array yields true, and a null array throws on entering the loop.
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
