/*
 * Builds a gradient background by inflating a chosen layout into this ConstraintLayout, then
 * blurring its two image views. Construction reads the compact flag and the layout id from XML
 * attributes and picks the layout from the device type. It inflates that layout, looks up the top
 * and bottom images, slightly dims the top one and applies a Samsung blur filter to both. The
 * compact flag drives both the layout choice and the blur strength.
 */
package com.samsung.android.libcalendar.libnotificataion.gradient;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.graphics.SemGfxImageFilter;
import com.samsung.android.view.SemView;

import device.DeviceInfo;

import mn.Attrs;
import mn.LayoutIds;
import mn.ViewIds;

public class GradientBackgroundView extends ConstraintLayout {
    ImageView bottomImage;
    boolean isCompact;
    int layoutId;
    ImageView topImage;

    public GradientBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs);
    }

    private void initViews(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray typedAttrs = getResources().obtainAttributes(attributeSet, Attrs.GRADIENT_BG_STYLEABLE);
            // The flag must be read before resolveLayoutId, which branches on it.
            this.isCompact = typedAttrs.getBoolean(Attrs.COMPACT_ATTR, false);
            this.layoutId = resolveLayoutId(typedAttrs);
            typedAttrs.recycle();
        }
        // The image ids must exist in whichever layout was inflated, or the casts and setAlpha
        // below fail.
        ViewGroup.inflate(getContext(), this.layoutId, this);
        this.topImage = (ImageView) findViewById(ViewIds.TOP_IMAGE);
        this.bottomImage = (ImageView) findViewById(ViewIds.BOTTOM_IMAGE);
        // The top image is made slightly translucent so the bottom image shows through it.
        this.topImage.setAlpha(0.93f);
        applyBlur(this.topImage);
        applyBlur(this.bottomImage);
    }

    /**
     * A tablet always wins. A non-compact view uses the XML layout attribute, falling back to the
     * default layout. A compact view chooses between two layouts by screen size.
     */
    private int resolveLayoutId(TypedArray typedAttrs) {
        if (DeviceInfo.isTablet()) {
            return LayoutIds.LAYOUT_LARGE_TABLET;
        }
        if (!this.isCompact) {
            return typedAttrs.getResourceId(Attrs.LAYOUT_ID_ATTR, LayoutIds.LAYOUT_DEFAULT);
        }
        return DeviceInfo.isLargeScreen(getContext()) ? LayoutIds.LAYOUT_DARK : LayoutIds.LAYOUT_LIGHT;
    }

    private void applyBlur(ImageView imageView) {
        // Compact views get a third of the blur radius, 300 instead of 900.
        float blur = this.isCompact ? 300.0f : 900.0f;
        SemGfxImageFilter blurFilter = new SemGfxImageFilter();
        blurFilter.setBlurRadius(blur);
        blurFilter.setBlurQuality(1.0f);
        SemView.semSetGfxImageFilter(imageView, blurFilter);
    }
}
