/*
 * Wraps the AndroidX permission calls. A request calls PermissionUtils.markRequested before asking
 * the system, and the system's answer arrives later in the activity's onRequestPermissionsResult
 * under requestCode. isPermissionGranted forwards to hasPermission.
 */
package compat;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.calendar.common.permission.PermissionUtils;

/** Asks the system for runtime permissions, counting each request (see PermissionUtils). */
public final class PermissionRequester {
    private PermissionRequester() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        PermissionUtils.markRequested(activity, permissions);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return hasPermission(context, permission);
    }

    /** Whether the system would explain the request before asking again. */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        // Returns false both before the first request and after the user has refused with "don't
        // ask again", so on its own it cannot tell those two cases apart.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
