package com.android.calendar.base.util;

import android.content.Context;

/** The status bar's height in pixels (the platform's dimen), 0 without one. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
