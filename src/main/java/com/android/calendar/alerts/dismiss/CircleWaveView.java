/*
 * Draws a filled ring with an offscreen ARGB bitmap. Each frame clears the bitmap and paints a
 * circle whose radius is circleSize times half the width. It then clears an inner circle of 60% of
 * half the width and copies the bitmap onto the canvas. CIRCLE_SIZE_PROPERTY lets ObjectAnimator
 * drive circleSize, and each set posts a redraw. The buffer is created in onSizeChanged, so onDraw
 * needs a size to have been assigned first.
 */
package com.android.calendar.alerts.dismiss;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

import com.samsung.android.calendar.R;

public class CircleWaveView extends View {
    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float pressRadius;
    public Canvas bufferCanvas;
    public Paint wavePaint = new Paint();
    public Bitmap bitmap;
    /**
     * Raw Property whose get and set cast to CircleWaveView and Float, so it only works on this
     * class with Float values.
     */
    public static final Property CIRCLE_SIZE_PROPERTY = new Property(Float.class, "CircleScaleProgress") {
        public Float getValue(CircleWaveView object) {
            return object.getCircleSize();
        }

        public void setValue(CircleWaveView object, Float value) {
            object.setCircleSize(value);
        }

        @Override
        public Object get(Object target) {
            return getValue((CircleWaveView) target);
        }

        @Override
        public void set(Object target, Object value) {
            setValue((CircleWaveView) target, (Float) value);
        }
    };

    public float circleSize = 0f;

    public CircleWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CircleWaveView(Context context, AttributeSet attrs, int defStyleAttr, int resId) {
        super(context, attrs, defStyleAttr, resId);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setAntiAlias(true);
        wavePaint.setColor(context.getColor(R.color.full_screen_alarm_dismiss_wave_shape_color));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getWidth() >> 1;
        int centerY = getHeight() >> 1;
        // Draw the wave into the offscreen buffer and cut out the inner press area
        bufferCanvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
        // Example: width 200 and circleSize 0.5 give radius 50, which the 60-pixel inner clear
        // hides entirely. A ring shows only once circleSize exceeds 0.6.
        bufferCanvas.drawCircle(centerX, centerY, circleSize * centerX, wavePaint);
        bufferCanvas.drawCircle(centerX, centerY, pressRadius, clearPaint);
        canvas.drawBitmap(bitmap, 0f, 0f, null);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: width 200 gives a press radius of 100 * 0.6 = 60.
        pressRadius = (float) ((w >> 1) * 0.6);
        // The bitmap has the view's size. The buffer exists only after this runs, and onDraw
        // depends on it.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bufferCanvas = new Canvas(bitmap);
    }

    @Override
    public void setBackgroundResource(int resId) {
        // The resource only picks the paint colour. The covered press shape selects the cover
        // colour, and any other id selects the default wave colour.
        if (resId == R.drawable.full_screen_alarm_dismiss_press_shape_covered) {
            wavePaint.setColor(getContext().getColor(R.color.full_screen_alarm_dismiss_press_shape_color_cover));
        } else {
            wavePaint.setColor(getContext().getColor(R.color.full_screen_alarm_dismiss_wave_shape_color));
        }
    }

    public float getCircleSize() {
        return circleSize;
    }

    public void setCircleSize(float scaleX) {
        this.circleSize = scaleX;
        // postInvalidate schedules the redraw even when called off the UI thread.
        postInvalidate();
    }
}
