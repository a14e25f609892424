/*
 * Converts colour strings to packed ARGB ints in the same order; a single string Color.parseColor
 * rejects throws and ends the whole conversion.
 */
package pz;

import android.graphics.Color;

/** Parses colour strings such as "#81AAE7". */
public final class ColorParser {
    private ColorParser() {
    }

    public static int[] parseColors(String[] colors) {
        int[] parsed = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            parsed[i] = Color.parseColor(colors[i]);
        }
        return parsed;
    }
}
