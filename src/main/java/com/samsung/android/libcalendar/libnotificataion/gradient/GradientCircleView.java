/*
 * Draws an oval filled with a vertical two-colour gradient as this ImageView's image. Construction
 * reads a pixel width and height plus two gradient stop positions from XML attributes. The stops
 * default to 0.23 and 0.64. When both sizes are positive, it installs an oval PaintDrawable of
 * that intrinsic size, whose shader factory builds the gradient. The gradient is rebuilt from the
 * drawable's current bounds each time the drawable resizes.
 */
package com.samsung.android.libcalendar.libnotificataion.gradient;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageView;

import mn.Attrs;
import mn.GradientColors;

public class GradientCircleView extends ImageView {
    int height;
    float firstStop;
    float secondStop;
    int width;

    public GradientCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.height = 0;
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray typedAttrs = getResources().obtainAttributes(attributeSet, Attrs.CIRCLE_STYLEABLE);
            this.width = typedAttrs.getDimensionPixelSize(Attrs.WIDTH_ATTR, 0);
            this.height = typedAttrs.getDimensionPixelSize(Attrs.HEIGHT_ATTR, 0);
            this.firstStop = typedAttrs.getFloat(Attrs.FIRST_STOP_ATTR, 0.23f);
            this.secondStop = typedAttrs.getFloat(Attrs.SECOND_STOP_ATTR, 0.64f);
            typedAttrs.recycle();
        }
        // With a zero or missing width or height, no drawable is set, and the view shows whatever
        // image it already had.
        if (this.width > 0 && this.height > 0) {
            createDrawable();
        }
    }

    private void createDrawable() {
        PaintDrawable drawable = new PaintDrawable();
        drawable.setShape(new OvalShape());
        drawable.setIntrinsicHeight(this.height);
        drawable.setIntrinsicWidth(this.width);
        drawable.setShaderFactory(getShaderFactory());
        setImageDrawable(drawable);
    }

    private ShapeDrawable.ShaderFactory getShaderFactory() {
        return new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // Each colour is listed twice. The start colour holds from 0 to the first stop,
                // blends between the two stops, and the end colour holds from the second stop to
                // 1.
                int[] colorStops = {
                    getResources().getColor(GradientColors.GRADIENT_START_COLOR, null),
                    getResources().getColor(GradientColors.GRADIENT_START_COLOR, null),
                    getResources().getColor(GradientColors.GRADIENT_END_COLOR, null),
                    getResources().getColor(GradientColors.GRADIENT_END_COLOR, null),
                };

                float[] positions = {
                    0.0f,
                    firstStop,
                    secondStop,
                    1.0f
                };

                // With the default stops and a height of 100 px, rows 0 to 23 are the start
                // colour, rows 23 to 64 blend, and rows 64 to 100 are the end colour. REPEAT tiles
                // that pattern beyond the height.
                return new LinearGradient(0.0f, 0.0f, 0.0f, height, colorStops, positions, Shader.TileMode.REPEAT);
            }
        };
    }
}
