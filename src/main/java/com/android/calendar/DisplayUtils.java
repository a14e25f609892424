package com.android.calendar;

import android.content.Context;

import device.DeviceTypeUtils;

/** Display facts of the old generation's screens. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** A tablet-sized display (smallest width of 600 dp or more). */
    public static boolean isTablet(Context context) {
        return DeviceTypeUtils.isTablet(context);
    }

    /** Whether the activity's window covers the whole screen (no status bar); false without a window. */
    public static boolean isFullScreen(android.app.Activity activity) {
        return activity != null && activity.getWindow() != null
                && (activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
