package util;

import android.app.Activity;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** In multi-window mode the window's width changes without a configuration of its own, so the main frame checks it. */
    public static boolean needsChildWidthCheck(Activity activity) {
        return activity.isInMultiWindowMode();
    }
}
