package com.android.calendar.common.utils;

import android.content.Context;
import android.content.res.Configuration;

/** Layout facts of the old screens. */
public final class ScreenUtils {
    /** The side padding of a wide window, in pixels. */
    public static final int WIDE_SIDE_PADDING = 48;

    private ScreenUtils() {
    }

    /** 0 on a phone-width window; wide windows (600 dp and more) keep their content off the sides. */
    public static int getSidePadding(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return config.screenWidthDp >= 600 ? WIDE_SIDE_PADDING : 0;
    }

    /** The size of the screen the activity is on, in pixels (width, height). */
    public static android.graphics.Point getScreenSize(android.app.Activity activity) {
        android.graphics.Rect bounds = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
        return new android.graphics.Point(bounds.width(), bounds.height());
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The display's size in pixels. */
    public static android.graphics.Point getDisplaySize(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new android.graphics.Point(metrics.widthPixels, metrics.heightPixels);
    }
}
