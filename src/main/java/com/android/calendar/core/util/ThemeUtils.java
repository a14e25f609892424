package com.android.calendar.core.util;

import android.content.Context;
import android.content.res.Configuration;

/** Themes of the old screens. */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** The open (light, see-through bar) theme is used outside night mode. */
    public static boolean shouldUseOpenTheme(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
    }
}
