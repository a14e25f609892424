package com.samsung.android.libcalendar.platform.helper;

/** Colour arithmetic for drawing. */
public final class ColorHelper {
    private ColorHelper() {
    }

    /** The colour with its alpha multiplied by the given factor (0 to 1). */
    public static int applyAlpha(int color, double factor) {
        int alpha = (int) Math.round((color >>> 24) * factor);
        return (alpha << 24) | (color & 0x00FFFFFF);
    }
}
