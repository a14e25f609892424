package window;

import android.app.Activity;

/** Lays a screen's window out again for its current size. */
public final class WindowUtils {
    private WindowUtils() {
    }

    public static void update(Activity activity) {
        device.DeviceUtils.updateWindowSize(activity);
    }
}
