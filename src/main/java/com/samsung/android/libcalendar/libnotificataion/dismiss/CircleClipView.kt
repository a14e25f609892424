/*
 * Draws a circle in PorterDuff CLEAR mode at the view's center, cutting a transparent hole of
 * maskingRadius through what the view draws. setMaskingRadius grows or shrinks that hole, but
 * never below minMaskingDistance. Whenever its bounds change, onLayout resizes the view to a
 * square whose side comes from dragSize.
 */
package com.samsung.android.libcalendar.libnotificataion.dismiss

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import display.DisplayUtils
import qs.Logger
import res.StyleableRes
import a10.TraceLogger

class CircleClipView(
    context: Context, attrs: AttributeSet?,
) : View(context, attrs, 0, 0) {
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var maskingRadius: Float
    var minMaskingDistance: Float = 0.0f
    private var isMainDisplay: Boolean = false

    init {
        // The hardware layer confines CLEAR to this view's own buffer, so it erases only this
        // view's pixels rather than the window behind.
        setLayerType(LAYER_TYPE_HARDWARE, null)
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        attrs?.let {
            val ta = resources.obtainAttributes(it, StyleableRes.CircleClipView)
            minMaskingDistance = ta.getDimension(StyleableRes.CircleClipView_minMaskingDistance, 0.0f)
            isMainDisplay = ta.getBoolean(StyleableRes.CircleClipView_isMainDisplay, false)
            Logger.log("CircleClipView", "minRadius : $minMaskingDistance")
            ta.recycle()
        }
        // The hole starts at the minimum size. With the default minimum of 0, nothing is cleared
        // until setMaskingRadius is called.
        maskingRadius = minMaskingDistance
    }

    private val dragSize: Int
        get() {
            val notchSize = DisplayUtils.getNotchSize(context)
            // On the main display with a notch, the side is twice the truncated minimum plus the
            // notch, for example 2 × (100 + 80) = 360. Otherwise the side is the shorter of width
            // and height.
            val size = if (isMainDisplay && notchSize > 0) {
                2 * (minMaskingDistance.toInt() + notchSize)
            } else if (width > height) {
                height
            } else {
                width
            }
            TraceLogger.log(size, "Drag size : ", "CircleClipView")
            return size
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is cleared until the radius is above 0.
        if (maskingRadius > 0.0f) {
            // shr 1 halves using integers, so a width of 1081 gives a center at 540.
            canvas.drawCircle((width shr 1).toFloat(), (height shr 1).toFloat(), maskingRadius, maskPaint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Assigning new params requests another layout. Once the bounds stop changing, changed is
        // false and the resizing stops.
        if (changed) {
            val size = dragSize
            val params = layoutParams
            params.width = size
            params.height = size
            setLayoutParams(params)
            invalidate()
        }
    }

    fun setMaskingRadius(radius: Float) {
        // Radii below the minimum are ignored, and an unchanged value skips a redundant
        // invalidate.
        if (minMaskingDistance > radius || maskingRadius == radius) {
            return
        }
        maskingRadius = radius
        invalidate()
    }
}
