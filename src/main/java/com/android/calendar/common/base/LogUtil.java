package com.android.calendar.common.base;

/**
 * The old screens tell the voice assistant which of its states they show (e.g. "CalendarList")
 * while in front.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void onScreenShown(String[] stateIds) {
        com.android.calendar.common.bixby.LogUtil.register(stateIds);
    }

    public static void onScreenHidden(String[] stateIds) {
        com.android.calendar.common.bixby.LogUtil.unregister(stateIds);
    }

    public static void enterScreen(String[] stateIds) {
        onScreenShown(stateIds);
    }

    public static void exitScreen(String[] stateIds) {
        onScreenHidden(stateIds);
    }
}
