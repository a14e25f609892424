package utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** A flip phone: a foldable (hinge sensor) whose screen is phone-sized. */
    public static boolean isFlipDevice() {
        Context context = zi.DeviceUtils.getAppContext();
        return context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)
                && !zi.DeviceUtils.isTabletScreen();
    }
}
