package layout;

import android.app.Activity;

/**
 * How the main screen lays out its drawer: 1 as an overlay over the main view (phones), 2 split
 * beside it (large screens outside multi-window); 0 until it is known.
 */
public final class DeviceUtils {
    public static int layoutMode = 0;

    private DeviceUtils() {
    }

    public static int getLayoutMode(Activity activity) {
        return device.DeviceTypeUtils.isLargeScreen(activity) && !activity.isInMultiWindowMode() ? 2 : 1;
    }
}
