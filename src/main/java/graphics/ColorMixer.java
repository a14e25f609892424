package graphics;

import androidx.core.graphics.ColorUtils;

/** Colour arithmetic. */
public final class ColorMixer {
    private ColorMixer() {
    }

    /** The colour with the given 8-bit alpha. */
    public static int setAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    /** The colour seen when {@code top} is drawn over {@code bottom}. */
    public static int blend(int bottom, int top) {
        return ColorUtils.compositeColors(top, bottom);
    }
}
