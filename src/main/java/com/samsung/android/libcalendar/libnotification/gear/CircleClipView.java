/*
 * Cuts a transparent circle out of the view's own background, centred on the view. It also shrinks
 * itself to a square no larger than the CIRCLE_SIZE dimension. The radius is driven from outside.
 * setMaskingRadius grows or shrinks the hole as a drag moves, and setMinRadius sets a floor below
 * which those updates are ignored.
 */
package com.samsung.android.libcalendar.libnotification.gear;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import z5.GearDimens;

/**
 * Used {@link PorterDuff.Mode#CLEAR} to cut the background region.
 */
public class CircleClipView extends View {
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A radius of 0 or less cuts nothing, and onDraw skips the clear circle.
     */
    private float maskingRadius = 0;
    /**
     * A floor for maskingRadius. Smaller values passed to setMaskingRadius are dropped.
     */
    private float minRadius = 0;
    public CircleClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * {@link View#setLayerType(int, Paint)} set to LAYER_TYPE_HARDWARE
     * to apply {@link PorterDuff.Mode#CLEAR} mode on view
     */
    public CircleClipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskingRadius > 0) {
            // The centre is half of the width and half of the height. For example, a 300×300 view
            // clears a circle around (150, 150).
            canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, maskingRadius, clearPaint);
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // When the layout changes, the square side is the smaller of the dimension and the
            // view's shorter side. For example, with a 200 px dimension and a 300×250 view, the
            // params become 200×200, and setLayoutParams requests another layout pass.
            int targetSize = Math.min((int)getResources().getDimension(GearDimens.CIRCLE_SIZE),
                    Math.min(getHeight(), getWidth()));

            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = targetSize;
            params.height = targetSize;
            setLayoutParams(params);
        }
    }

    /**
     * Radii below minRadius are ignored. For example, with a floor of 40, a call with 30 does
     * nothing. A redraw is requested only when the value actually changes.
     */
    public void setMaskingRadius(float radius) {
        if (minRadius > radius) {
            return;
        }
        if (maskingRadius != radius) {
            maskingRadius = radius;
            invalidate();
        }
    }

    /**
     * Sets both the current radius and the floor, but does not invalidate, so the new radius
     * appears on the next draw.
     */
    public void setMinRadius(float radius) {
        maskingRadius = radius;
        minRadius = radius;
    }
}
