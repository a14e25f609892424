/*
 * Forwards form queries: tablet to lv.DeviceTypeUtils, large screen to DeviceUtils (smallest width
 * at least 600 dp).
 */
package device;

import android.content.Context;

/** The device's form. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static boolean isTablet() {
        return lv.DeviceTypeUtils.isTablet();
    }

    public static boolean isLargeScreen(Context context) {
        return DeviceUtils.isLargeScreen(context);
    }
}
