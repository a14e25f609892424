/*
 * Blends each RGB channel between white and its own value by percent (1 keeps the color, 0 gives
 * white) and returns it fully opaque.
 */
package app.calendar.util;

public abstract class ColorUtils {
    public static int darkenColor(int color, double percent) {
        // For example, channel 64 at 0.5 gives 255 + (64 − 255) × 0.5 = 159.5, which is truncated
        // to 159.
        int r = (int) (255.0d + ((double)((16711680 & color) >> 16) - 255.0d) * percent);
        int g = (int) (255.0d + ((double)((65280 & color) >> 8) - 255.0d) * percent);
        int b = (int) (255.0d + ((double)(color & 255) - 255.0d) * percent);
        return b | -16777216 | (r << 16) | (g << 8);
    }
}
