/*
 * Checks runtime permissions: getDeniedPermissions filters the requested names down to those not
 * granted, and hasPermissions is true exactly when that list is empty.
 */
package com.samsung.android.libcalendar.platform.permission.check;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/** Runtime permission checks of the iCalendar services. */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        return getDeniedPermissions(context, permissions).isEmpty();
    }

    /**
     * Keeps the input order and any duplicates; an empty array yields an empty list, so
     * hasPermissions then answers true.
     */
    public static ArrayList<String> getDeniedPermissions(Context context, String[] permissions) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
