// Stands in for the maker's graphics image filter com.samsung.android.graphics.SemGfxImageFilter
// (a blur applied to what a view draws, set with View.semSetGfxImageFilter), which only the maker's
// framework has. Here the blur is the stock RenderEffect blur of Android 12 and later.
package com.samsung.android.graphics;

import android.graphics.RenderEffect;
import android.graphics.Shader;

public class SemGfxImageFilter {
    private float blurRadius;
    private float blurQuality = 1.0f;
    private int width;
    private int height;

    public void setBlurRadius(float radius) {
        blurRadius = radius;
    }

    /** 0..1; the stock blur has one quality, so the value is only kept. */
    public void setBlurQuality(float quality) {
        blurQuality = quality;
    }

    /** The size of the area the filter covers; the stock blur needs none, so it is only kept. */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The blur as a render effect, or null when no radius is set. */
    public RenderEffect getRenderEffect() {
        if (blurRadius <= 0.0f) {
            return null;
        }
        return RenderEffect.createBlurEffect(blurRadius, blurRadius, Shader.TileMode.CLAMP);
    }

    public void reset() {
        blurRadius = 0.0f;
        blurQuality = 1.0f;
        width = 0;
        height = 0;
    }
}
