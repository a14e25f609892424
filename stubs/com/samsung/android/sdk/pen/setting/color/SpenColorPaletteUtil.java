// Stand-in for the maker's pen SDK class SpenColorPaletteUtil (maker-only SDK, not served): fills
// palette swatches with their colours. Swatch i (1..21) holds six shades of hue (i - 1) * 360 / 21,
// from light to dark, as the pen's defined palette does; other indices stay empty.
package com.samsung.android.sdk.pen.setting.color;

import android.content.Context;
import android.graphics.Color;

import java.util.List;

public class SpenColorPaletteUtil {
    private static final int SWATCHES = 21;
    private static final float[] LIGHTNESS = {0.9f, 0.75f, 0.6f, 0.45f, 0.3f, 0.15f};
    private boolean closed;

    public SpenColorPaletteUtil(Context context) {
    }

    public void getColorTables(List<SpenColorPaletteData> list) {
        if (closed) {
            throw new IllegalStateException("palette util is closed");
        }
        for (SpenColorPaletteData data : list) {
            if (data.index < 1 || data.index > SWATCHES) {
                continue;
            }
            float hue = (data.index - 1) * 360f / SWATCHES;
            data.values = new int[LIGHTNESS.length];
            data.names = new String[LIGHTNESS.length];
            for (int i = 0; i < LIGHTNESS.length; i++) {
                data.values[i] = Color.HSVToColor(new float[]{hue, 1f - LIGHTNESS[i] / 2f, LIGHTNESS[i] + 0.1f});
                data.names[i] = String.format("#%06X", data.values[i] & 0xFFFFFF);
            }
        }
    }

    public void close() {
        closed = true;
    }
}
