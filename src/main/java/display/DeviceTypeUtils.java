package display;

import android.content.Context;

/** The size class of the display. */
public final class DeviceTypeUtils {
    private DeviceTypeUtils() {
    }

    /** A display whose smallest width is at least 600 dp. */
    public static boolean isLargeDisplay(Context context) {
        return device.DeviceTypeUtils.isLargeScreen(context);
    }
}
