package common;

import android.app.Activity;

/** Window modes of screens; 6: a settings-style screen, which floats as a dialog on wide windows. */
public final class WindowUtils {
    private WindowUtils() {
    }

    public static void applyWindowMode(Activity activity, int mode) {
        if (mode == 6) {
            device.DeviceUtils.updateWindowSize(activity);
        }
    }
}
