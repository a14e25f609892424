package core;

import android.content.Context;

import lv.DeviceTypeUtils;

/** Facts about the device a screen runs on. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** A tablet: the smallest width is 600 dp or more. */
    public static boolean isTablet(Context context) {
        return DeviceTypeUtils.isTablet(context);
    }
}
