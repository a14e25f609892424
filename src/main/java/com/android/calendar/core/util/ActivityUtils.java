package com.android.calendar.core.util;

import android.app.Activity;
import android.view.WindowManager;

/** Window set-up of the old alert screens. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** An alert screen shows over the lock screen and turns the screen on. */
    public static void prepare(Activity activity) {
        activity.setShowWhenLocked(true);
        activity.setTurnScreenOn(true);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
