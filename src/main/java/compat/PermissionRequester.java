package compat;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.android.calendar.common.permission.PermissionUtils;

/** Asks the system for runtime permissions, counting each request (see PermissionUtils). */
public final class PermissionRequester {
    private PermissionRequester() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        PermissionUtils.markRequested(activity, permissions);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
