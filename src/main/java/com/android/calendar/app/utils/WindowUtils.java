package com.android.calendar.app.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.util.Optional;

/** Window helpers of the old screens. */
public final class WindowUtils {
    private WindowUtils() {
    }

    public static Optional<Window> getWindow(Activity activity) {
        return Optional.ofNullable(activity.getWindow());
    }

    /** Lets a window laid out in the whole screen also use the display cutout at the short edges. */
    public static void applyLayoutParams(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
