// Stand-in for the maker's pen SDK class SpenSettingBrushAttributeInfo (maker-only SDK, not served):
// the attributes of a brush (size, colour, alpha and the pen's own extra values).
package com.samsung.android.sdk.pen;

public class SpenSettingBrushAttributeInfo {
    public float size;
    public int color;
    public float alpha = 1f;
    public float[] attributes = new float[0];
}
