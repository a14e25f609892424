// Stand-in for the maker's pen SDK class SpenColorPaletteData (maker-only SDK, not served): one
// swatch of the pen's colour palette, by its index, with its colours and their names.
package com.samsung.android.sdk.pen.setting.color;

public class SpenColorPaletteData {
    public int index;
    public int[] values = new int[0];
    public String[] names = new String[0];
}
