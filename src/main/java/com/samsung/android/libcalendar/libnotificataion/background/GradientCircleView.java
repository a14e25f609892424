/*
 * Shows a circle filled with a two-color gradient, set up from XML attributes. The constructor
 * reads the size, the gradient ratios and the colors. It builds an oval PaintDrawable only when
 * both width and height are positive. The drawable's shader comes from a GradientShaderFactory
 * that is given this view, so the gradient can use these fields.
 */
package com.samsung.android.libcalendar.libnotificataion.background;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.samsung.android.calendar.R;

import shader.GradientShaderFactory;

import styleable.GradientCircleStyleable;

public class GradientCircleView extends ImageView {
    public int endColor = 0;
    public float gradientEndRatio;
    public float gradientStartRatio;
    public int height = 0;
    public int startColor;
    public int width;

    public GradientCircleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        if (attributeSet != null) {
            TypedArray obtainAttributes = getResources().obtainAttributes(attributeSet, GradientCircleStyleable.ATTRS);
            try {
                // A missing width or height attribute becomes 0, which skips the drawable below.
                this.width = obtainAttributes.getDimensionPixelSize(1, 0);
                this.height = obtainAttributes.getDimensionPixelSize(0, 0);
                // The start and end ratios default to 0.23 and 0.64 when the attributes are not
                // set.
                this.gradientStartRatio = obtainAttributes.getFloat(4, 0.23f);
                this.gradientEndRatio = obtainAttributes.getFloat(2, 0.64f);
                // startColor is still 0 at this point, so both colors are read. Each color falls
                // back to its resource default when the attribute is absent.
                if (this.startColor == 0) {
                    this.startColor = obtainAttributes.getColor(5, getResources().getColor(R.color.first_circle_gradient_default_color_start, null));
                    this.endColor = obtainAttributes.getColor(3, getResources().getColor(R.color.first_circle_gradient_default_color_end, null));
                }
            } finally {
                // The TypedArray is recycled even if reading an attribute throws.
                obtainAttributes.recycle();
            }
        }
        // With a zero size, for example no attribute set at all, no image is set and the view
        // shows nothing of its own.
        if (this.width > 0 && this.height > 0) {
            setupCircleDrawable();
        }
    }

    private ShapeDrawable.ShaderFactory getShaderFactory() {
        return new GradientShaderFactory(this);
    }

    public final void setupCircleDrawable() {
        PaintDrawable paintDrawable = new PaintDrawable();
        paintDrawable.setShape(new OvalShape());
        // The intrinsic size makes the oval match the given width and height. A circle needs them
        // to be equal.
        paintDrawable.setIntrinsicHeight(this.height);
        paintDrawable.setIntrinsicWidth(this.width);
        paintDrawable.setShaderFactory(getShaderFactory());
        setImageDrawable(paintDrawable);
    }
}
