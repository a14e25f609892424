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
}
