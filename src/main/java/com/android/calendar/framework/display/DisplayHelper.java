package com.android.calendar.framework.display;

import android.app.Activity;
import android.view.WindowManager;

/** The old screens' display set-up: their content runs on into the short edges of a display cutout. */
public final class DisplayHelper {
    private DisplayHelper() {
    }

    public static void apply(Activity activity) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(attributes);
    }
}
