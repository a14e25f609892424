package com.android.calendar;

/** App-wide layout facts of the old generation's screens. */
public final class AppConfig {
    private AppConfig() {
    }

    /** Whether screens are laid out right to left (an RTL locale whose mirroring is not turned off). */
    public static boolean isRtl() {
        return CalendarUtils.isRtlLayout();
    }
}
