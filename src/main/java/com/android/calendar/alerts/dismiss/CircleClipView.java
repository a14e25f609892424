/*
 * Punches a transparent, centred circular hole into this view's own drawing, on a hardware layer.
 * setMinRadius sets both the current radius and a floor. setMaskingRadius then moves the hole but
 * ignores any radius below that floor, and redraws only when the value changes. On a layout change
 * the view resizes itself to a square no larger than the pressed-shape dimension.
 */
package com.android.calendar.alerts.dismiss;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.calendar.R;

public class CircleClipView extends View {
    /**
     * CLEAR erases every pixel the circle covers, so the hole shows whatever is beneath this view.
     */
    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float radius = 0f;
    public float minRadius = 0f;

    public CircleClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CircleClipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The hardware layer gives the view its own buffer, so the CLEAR circle erases this view's
        // content rather than what is behind it.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Punch a transparent hole of the current radius into the centre
        if (radius > 0) {
            // Halving by shift truncates, e.g. width 201 gives a centre of 100.
            int centerX = getWidth() >> 1;
            int centerY = getHeight() >> 1;
            canvas.drawCircle(centerX, centerY, radius, clearPaint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            // Keep the view square, no larger than the pressed shape size
            int pressShapeSize = (int) getResources().getDimension(R.dimen.full_screen_alarm_dismiss_pressed_shape_size);
            int smallerSide = getWidth() > getHeight() ? getHeight() : getWidth();
            // Example: a 300x400 view with a 250 dimension gives 300 as the smaller side, then a
            // 250x250 square.
            int size = smallerSide > pressShapeSize ? pressShapeSize : smallerSide;

            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.width = size;
            lp.height = size;
            setLayoutParams(lp);
        }
    }

    /**
     * Resets the hole to the floor as well, so a later drag cannot shrink it below this value.
     */
    public void setMinRadius(float rad) {
        this.radius = rad;
        this.minRadius = rad;
    }

    public void setMaskingRadius(float rad) {
        // Example: with a floor of 40, a request for 30 is dropped and the hole keeps its current
        // radius.
        if (minRadius > rad) {
            return;
        }

        if (radius != rad) {
            radius = rad;
            invalidate();
        }
    }
}
