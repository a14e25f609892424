package qs;

import android.app.Activity;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static boolean isMultiWindow(Activity activity) {
        return activity.isInMultiWindowMode();
    }
}
