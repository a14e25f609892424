package com.android.calendar.common.permission;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Runtime-permission checks of the screens. The system stops showing its request once the user
 * has refused a permission twice; the app counts its requests (markRequested) to tell that state
 * ("blocked": only the app's settings page can grant it then).
 */
public final class PermissionUtils {
    private static final String PREFS = "com.android.calendar_permission_requests";

    private PermissionUtils() {
    }

    public static boolean hasPermission(Context context, String[] permissions) {
        return hasPermissions(context, permissions);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(Context context, String[] permissions) {
        return hasPermissions(context, permissions);
    }

    /** The permissions of the list that are not granted yet. */
    public static String[] getPermissionNames(Context context, String[] permissions) {
        java.util.List<String> missing = new java.util.ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    /** A permission still missing after the app asked for it twice: the system will not ask again. */
    public static boolean isPermissionBlocked(Context context, String... permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean blocked = false;
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                // Granted since: earlier refusals no longer count.
                prefs.edit().remove(permission).apply();
            } else if (prefs.getInt(permission, 0) >= 2) {
                blocked = true;
            }
        }
        return blocked;
    }

    /** Counts a request for each permission not yet granted. */
    public static void markRequested(Context context, String... permissions) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                editor.putInt(permission, prefs.getInt(permission, 0) + 1);
            }
        }
        editor.apply();
    }

    /** Every result granted; an empty result (an interrupted request) is not. */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The old screens' name for isPermissionBlocked: only the app's settings page can grant it now. */
    public static boolean isPermanentlyDenied(Context context, String... permissions) {
        return isPermissionBlocked(context, permissions);
    }

    /** The old screens' name for allGranted. */
    public static boolean isGranted(int[] grantResults) {
        return allGranted(grantResults);
    }
    /**
     * The notice for permissions the system no longer asks for: they are granted in the app's
     * settings page, which its button opens; with finishOnCancel the screen closes when the notice
     * is closed without going there.
     */
    public static android.app.AlertDialog createPermissionDialog(android.app.Activity activity, String[] permissions,
            boolean finishOnCancel) {
        if (activity == null || permissions == null) {
            return null;
        }
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity)
                .setMessage(com.samsung.android.calendar.R.string.detail_permission_denied)
                .setPositiveButton(com.samsung.android.calendar.R.string.permission_settings_button, (d, which) ->
                        activity.startActivity(new android.content.Intent(
                                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                android.net.Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton(android.R.string.cancel, (d, which) -> d.cancel())
                .create();
        if (finishOnCancel) {
            dialog.setOnCancelListener(d -> activity.finish());
        }
        return dialog;
    }
}
