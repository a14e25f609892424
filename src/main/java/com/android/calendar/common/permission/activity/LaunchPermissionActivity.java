/*
 * Asks the user for runtime permissions and closes itself once the request is answered. Callers go
 * through start or requestIfNeeded, which put the wanted permissions and a request code into the
 * launch intent. onCreate then shows an explanatory dialog when the calendar permissions are
 * permanently denied; otherwise it requests the permissions named in the intent. Both the dialog's
 * click handler and onRequestPermissionsResult end by calling finish.
 */
package com.android.calendar.common.permission.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.log.LogUtil;

import app.permission2.PermissionHelper;

import calendar.permission.ReadCalendarPermission;

import compat.PermissionRequester;

import cz.CalendarPermissions;

import dialogs.PermissionDialogHelper;

public class LaunchPermissionActivity extends Activity {

    public AlertDialog dialog;

    public final void requestPermissionsFromIntent() {
        Intent intent = getIntent();
        final String[] permissionList = intent.getStringArrayExtra("permissions");
        // A missing request code defaults to 0.
        final int requestCode = intent.getIntExtra("requestCode", 0);

        // With nothing to ask for, the activity finishes at once instead of staying open with no
        // prompt.
        if (permissionList == null || permissionList.length == 0) {
            finish();
            return;
        }
        final Context context = getApplicationContext();

        // Only missing permissions trigger the system prompt; when all are already held, only a
        // toast is shown.
        if (!PermissionHelper.hasPermissions(context, permissionList)) {
            PermissionRequester.requestPermissions(this, permissionList, requestCode);
        } else {
            Toast.makeText(context, "Permission is already granted. You don't need to request permission.", Toast.LENGTH_SHORT).show();
        }
    }

    public void showDialog() {
        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // repeated calls do not stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            dialog = PermissionDialogHelper.createPermissionDialog(this, 0, ReadCalendarPermission.permissions3, LaunchPermissionActivity.this::onDialogClick, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The system will not prompt again for permanently denied permissions, so the dialog is
        // shown instead of the request.
        if (PermissionHelper.isPermanentlyDenied(getApplicationContext(), CalendarPermissions.PERMISSIONS)) {
            showDialog();
        } else {
            requestPermissionsFromIntent();
        }
    }

    private void onDialogClick(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The outcome is only logged, and the activity closes either way.
        if (!PermissionHelper.allGranted(grantResults)) {
            LogUtil.debug("Calendar$LaunchPermissionActivity", "User didn't accept needed permissions.");
        } else {
            LogUtil.debug("Calendar$LaunchPermissionActivity", "User accepted needed permissions.");
        }
        finish();
    }

    public static boolean start(Context context, String[] permissions, int requestCode) {
        // Null or empty input is a caller error and throws, whereas requestPermissionsFromIntent
        // just finishes on the same input.
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("Your requesting permissions have no items. empty or null");
        }
        // Returns false without launching anything when every permission is already held.
        if (PermissionHelper.hasPermissions(context, permissions)) {
            LogUtil.debug("Calendar$LaunchPermissionActivity", "Your requesting permissions are already granted.");
            return false;
        }
        Intent intent = new Intent(context, LaunchPermissionActivity.class);
        intent.putExtra("permissions", permissions);
        intent.putExtra("requestCode", requestCode);
        // NEW_TASK lets a non-Activity context start this activity, and together with CLEAR_TASK
        // it clears any existing task first, so this request starts from a fresh task.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NO_ANIMATION |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        return true;
    }

    /** Asks for the permissions when some are missing; true while the request is pending. */
    public static boolean requestIfNeeded(Context context, String[] permissions, int requestCode) {
        return start(context, permissions, requestCode);
    }
}
