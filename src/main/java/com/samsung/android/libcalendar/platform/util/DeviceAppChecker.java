/*
 * Looks up an installed package by name and, when the caller sets ENABLED_ONLY, also requires its
 * application to be enabled.
 */
package com.samsung.android.libcalendar.platform.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Optional;

/** Whether an app is installed (and enabled, with flag 1). */
public final class DeviceAppChecker {
    public static final int ENABLED_ONLY = 1;

    private DeviceAppChecker() {
    }

    public static Optional<PackageInfo> findInstalledPackage(Context context, String packageName, int flags) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // Only the ENABLED_ONLY bit of flags is read, and the lookup itself always passes 0.
            // With flags 1, a disabled app or one without application info gives empty; with flags
            // 0 it is returned.
            if ((flags & ENABLED_ONLY) != 0 && (info.applicationInfo == null || !info.applicationInfo.enabled)) {
                return Optional.empty();
            }
            return Optional.of(info);
        } catch (PackageManager.NameNotFoundException e) {
            return Optional.empty();
        }
    }
}
