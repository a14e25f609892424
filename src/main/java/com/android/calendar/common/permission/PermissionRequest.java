/*
 * A request is built with create and the chained setters, then started with request or
 * requestWithDialog. If nothing is missing, the granted callback runs at once. Otherwise the
 * request waits in a static map keyed by its activity until the static result handler removes it
 * and picks a callback. Both callbacks must be set before starting, since either may be called.
 */
package com.android.calendar.common.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import com.samsung.android.calendar.R;

import app.permission2.PermissionHelper;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One runtime-permission request of an old screen: asks the platform for the permissions still
 * missing and calls back with granted or denied. A retried request first explains the need in a
 * dialog. The screen forwards the platform's answer through onRequestPermissionsResult.
 */
public class PermissionRequest {
    public interface Callback {
        void onResult(String[] permissions);
    }

    /**
     * Answers carrying any other request code are ignored by onRequestPermissionsResult.
     */
    static final int REQUEST_CODE = 3001;

    /**
     * A second request from the same activity replaces the first, whose callbacks then never run.
     */
    private static final Map<Activity, PermissionRequest> pending = new WeakHashMap<>();

    private final Activity activity;
    private String[] permissions = new String[0];
    private Callback grantedCallback;
    private Callback deniedCallback;
    private boolean retry;

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest create(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest setPermissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest setCallbacks(Callback granted, Callback denied) {
        this.grantedCallback = granted;
        this.deniedCallback = denied;
        return this;
    }

    public PermissionRequest setRetry(boolean retry) {
        this.retry = retry;
        return this;
    }

    public void request() {
        // Only the missing permissions go to the platform, but the callbacks get the full list set
        // on the request.
        String[] missing = PermissionHelper.getDeniedPermissions(activity, permissions);
        if (missing.length == 0) {
            grantedCallback.onResult(permissions);
            return;
        }
        pending.put(activity, this);
        activity.requestPermissions(missing, REQUEST_CODE);
    }

    public void requestWithDialog() {
        // Cancel and dismissing the dialog both report denied without asking the platform.
        if (!retry || PermissionHelper.getDeniedPermissions(activity, permissions).length == 0) {
            request();
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.permission_calendar_needed)
                .setPositiveButton(R.string.ok, (dialog, which) -> request())
                .setNegativeButton(R.string.cancel, (dialog, which) -> deniedCallback.onResult(permissions))
                .setOnCancelListener(dialog -> deniedCallback.onResult(permissions))
                .show();
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Removing the request first means a repeated answer finds nothing and runs no callback
        // twice.
        PermissionRequest request = pending.remove(activity);
        if (request == null) {
            return;
        }
        // An empty result, as from an interrupted request, stays denied. For example, {GRANTED,
        // DENIED} gives true, then false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            request.grantedCallback.onResult(request.permissions);
        } else {
            request.deniedCallback.onResult(request.permissions);
        }
    }
}
