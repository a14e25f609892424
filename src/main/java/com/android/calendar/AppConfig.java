package com.android.calendar;

import android.content.Context;

/** App-wide layout facts of the old generation's screens. */
public final class AppConfig {
    private AppConfig() {
    }

    /** Whether screens are laid out right to left (an RTL locale whose mirroring is not turned off). */
    public static boolean isRtl() {
        return CalendarUtils.isRtlLayout();
    }

    /** Stores a boolean in the app's shared preferences. */
    public static void putBoolean(Context context, String key, boolean value) {
        CalendarUtils.setBooleanPreference(context, key, value);
    }
}
