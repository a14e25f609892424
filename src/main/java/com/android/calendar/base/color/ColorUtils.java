package com.android.calendar.base.color;

import com.samsung.android.libcalendar.platform.helper.ColorHelper;

/** Colour arithmetic of the old surfaces. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The colour blended toward white, keeping {@code factor} of it (1 keeps it), opaque. */
    public static int adjustColor(int color, float factor) {
        return app.calendar.util.ColorUtils.darkenColor(color, factor);
    }

    /** The colour with its alpha multiplied by {@code factor}. */
    public static int applyAlpha(int color, float factor) {
        return ColorHelper.applyAlpha(color, factor);
    }
}
