/*
 * Draws an expanding ring for the swipe-circle wave. Each frame is drawn into an offscreen bitmap:
 * a filled disc of half the width × circleSize, with a fixed inner hole cleared from it, is copied
 * to the screen. CircleView's animator drives circleSize through getCircleSize and setCircleSize.
 * The bitmap is created in onSizeChanged, which must run before onDraw.
 */
package com.samsung.android.libcalendar.libnotification.gear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import z5.GearColors;

/**
 * Used {@link PorterDuff.Mode#CLEAR} for Wave without background
 */
@SuppressWarnings({"FieldCanBeLocal"})
public class CircleWaveView extends View {

    // Fixed at 60% of half the width. For example, a width of 200 gives 60.
    private float innerRadius;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint();

    private Canvas bitmapCanvas;
    private Bitmap bitmap;
    // The disc radius as a fraction of half the width. At 0, the disc is empty and nothing shows.
    private float circleSize = 0;


    public CircleWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * {@link View#setLayerType(int, Paint)} set to LAYER_TYPE_HARDWARE
     * to apply {@link PorterDuff.Mode#CLEAR} mode on view
     */
    public CircleWaveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setAntiAlias(true);
        wavePaint.setColor(context.getColor(GearColors.WAVE_FILL));
    }

    public float getCircleSize() {
        return circleSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int halfW = getWidth() >> 1;
        int halfH = getHeight() >> 1;

        // Wiping the bitmap every frame stops a larger ring from an earlier frame showing through.
        bitmapCanvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
        // For example, with a width of 200 and circleSize 0.6, the disc radius is 60, which equals
        // innerRadius, so the ring has no thickness. At 1 it reaches 100, leaving a band 40 px
        // wide.
        bitmapCanvas.drawCircle(halfW, halfH, halfW * circleSize, wavePaint);
        bitmapCanvas.drawCircle(halfW, halfH, innerRadius, clearPaint);
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        innerRadius = (float) ((w >> 1) * 0.6);
        // Will use in onDraw()!!!
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
    }

    public void setCircleSize(float circleSize) {
        this.circleSize = circleSize;
        // postInvalidate lets the redraw be requested from off the UI thread as well as on it.
        postInvalidate();
    }
}
