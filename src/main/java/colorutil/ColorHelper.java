package colorutil;

/** Colour arithmetic. */
public final class ColorHelper {
    private ColorHelper() {
    }

    /** The colour with the given 8-bit alpha. */
    public static int setAlpha(int color, int alpha) {
        return graphics.ColorMixer.setAlpha(color, alpha);
    }
}
