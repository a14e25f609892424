package com.android.calendar.app.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/** Whether a downloaded device theme restyles the old screens. */
public final class ThemeUtils {
    /** The system setting that names the theme package applied to the device; empty for none. */
    private static final String CURRENT_THEME_PACKAGE = "current_sec_theme_package";

    private ThemeUtils() {
    }

    public static boolean isOpenThemeApplied(Context context) {
        return !TextUtils.isEmpty(Settings.System.getString(context.getContentResolver(), CURRENT_THEME_PACKAGE));
    }
}
