package com.samsung.android.libcalendar.platform.util;

import android.app.Activity;
import android.view.View;

/** Fits a screen's content to its window: the side padding of wide windows (also after a resize). */
public final class AddressUtils {
    private AddressUtils() {
    }

    public static void updateDisplay(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        uv.DeviceUtils.updateContainer(activity, content);
    }
}
