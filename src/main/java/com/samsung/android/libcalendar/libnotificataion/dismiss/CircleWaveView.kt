/*
 * Draws a filled disc with a circular hole cut from its middle, leaving a ring centred
 * horizontally and at half the view height. Each frame is first painted into an offscreen bitmap
 * that the view owns, and that bitmap is then copied to the screen canvas. The bitmap must exist
 * before onDraw paints anything. The outer radius follows circleSize, which setCircleSize updates
 * and redraws, and the hole radius is a quarter of the width plus borderSize.
 */
package com.samsung.android.libcalendar.libnotificataion.dismiss

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View

import properties.IndexedProperty

import notificationres.ColorRes
import notificationres.DimenRes
import notificationres.DrawableRes

class CircleWaveView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0, 0) {

    private var circleSize = 0f
    private var borderSize = 0f

    fun getCircleSize(): Float {
        return circleSize
    }

    /**
     * Sets the size of the wave circle, as a fraction of half the view width.
     */
    fun setCircleSize(value: Float) {
        circleSize = value
        // postInvalidate schedules a redraw and can be called from a thread other than the UI
        // thread.
        postInvalidate()
    }

    companion object {
        @JvmField
        val CIRCLE_SCALE_PROGRESS = IndexedProperty(
            Float::class.javaPrimitiveType!!, "CircleScaleProgress", 7
        )
    }

    var waveBitmap: Bitmap? = null
    private var waveCanvas: Canvas? = null
    private val clearPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val wavePaint: Paint = Paint()

    init {
        setLayerType(LAYER_TYPE_HARDWARE, null)
        // With CLEAR, drawing with this paint erases pixels to transparent instead of painting
        // colour.
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        wavePaint.style = Paint.Style.FILL
        wavePaint.isAntiAlias = true
        wavePaint.color = context.getColor(ColorRes.full_screen_alarm_dismiss_wave_shape_color)
        val dimension = resources.getDimension(DimenRes.full_screen_alarm_dismiss_border_size)
        // Only half of the dimension resource is stored, and onDraw adds it to the hole radius.
        setBorderSize(dimension / 2f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Until onSizeChanged has seen a positive size there is no bitmap, so nothing is drawn.
        val offscreen = waveCanvas ?: return
        val width = width
        val height = height shr 1
        // Wiping the bitmap first keeps a shrinking circle from leaving the previous frame behind.
        offscreen.drawColor(-0x1, PorterDuff.Mode.CLEAR)
        // With width 400 and height 600 the centre is (200, 300), and circleSize 0.8 gives radius
        // 160; with borderSize 10 the hole has radius 110, leaving a 50 px ring, and any
        // circleSize up to 0.55 leaves nothing visible.
        offscreen.drawCircle((width shr 1).toFloat(), height.toFloat(), (width shr 1).toFloat() * circleSize, wavePaint)
        // Punch a hole in the middle of the wave
        offscreen.drawCircle(
            (width shr 1).toFloat(), height.toFloat(), (width shr 2) + borderSize, clearPaint
        )
        canvas.drawBitmap(waveBitmap!!, 0f, 0f, null as Paint?)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (width > 0 && height > 0) {
            // The bitmap has the view's size, so the circle centred at half the view height fits.
            waveBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            waveCanvas = Canvas(waveBitmap!!)
        }
    }

    override fun setBackgroundResource(resId: Int) {
        // Only the wave colour changes; super is not called, so no background drawable is set.
        if (resId == DrawableRes.full_screen_alarm_dismiss_press_shape_covered) {
            wavePaint.color = context.getColor(ColorRes.full_screen_alarm_dismiss_press_shape_color_cover)
        } else {
            wavePaint.color = context.getColor(ColorRes.full_screen_alarm_dismiss_wave_shape_color)
        }
    }

    fun setBorderSize(size: Float) {
        borderSize = size
    }
}
