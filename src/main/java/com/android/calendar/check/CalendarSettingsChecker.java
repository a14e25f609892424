package com.android.calendar.check;

import android.content.Context;
import android.os.UserManager;

/**
 * Whether the settings can be opened now: they live in credential-protected storage, which is
 * closed until the user first unlocks the device after a boot.
 */
public final class CalendarSettingsChecker {
    private CalendarSettingsChecker() {
    }

    /** With checkUnlocked, false while the user's storage is still locked; else always true. */
    public static boolean isAvailable(Context context, boolean checkUnlocked) {
        if (!checkUnlocked) {
            return true;
        }
        UserManager userManager = context.getSystemService(UserManager.class);
        return userManager == null || userManager.isUserUnlocked();
    }
}
