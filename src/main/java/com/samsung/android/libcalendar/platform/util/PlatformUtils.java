package com.samsung.android.libcalendar.platform.util;

import android.content.Context;

import app.drawable2.ThemeUtils;

/**
 * Platform look of the library's views.
 */
public abstract class PlatformUtils {
    /** Rounded corners on a light background. */
    public static final int ROUNDED_CORNER_STYLE_LIGHT = 0;
    /** Rounded corners on a dark background. */
    public static final int ROUNDED_CORNER_STYLE_DARK = 1;

    /**
     * The rounded-corner style that matches the context's theme.
     */
    public static int getRoundedCornerStyle(Context context) {
        return ThemeUtils.resolveThemeFlag(context) ? ROUNDED_CORNER_STYLE_LIGHT : ROUNDED_CORNER_STYLE_DARK;
    }
}
