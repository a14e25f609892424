package display;

import android.content.Context;
import android.content.res.Configuration;

/** Display state of the device that screens copy into their own configuration. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The device's night-mode bits of uiMode (the app follows the system's dark mode). */
    public static int getNightMode(Context context) {
        return context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }
}
