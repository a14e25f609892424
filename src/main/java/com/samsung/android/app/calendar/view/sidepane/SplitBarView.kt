/*
 * Draws a vertical divider line down the horizontal centre of the view, and optionally a column of
 * three dots to its right. The line is cut short at the top and bottom by the system-bar and
 * display-cutout insets. Setting the pressed or dot flag redraws the view, and onDraw uses those
 * flags to choose the line paint and whether to draw the dots. The insets are read once from the
 * hosting Activity's window during construction and can be replaced later through setWindowInsets.
 */
package com.samsung.android.app.calendar.view.sidepane

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Insets
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import com.samsung.android.calendar.R
import lv.DeviceTypeUtils

class SplitBarView(context: Context, attrs: AttributeSet) :
    View(context, attrs) {

    /**
     * Read from resources on first access only.
     */
    val dotDistance: Float by lazy {
        context.resources.getDimension(R.dimen.calendar_divider_bar_dot_distance)
    }
    val dotRadius: Float by lazy {
        context.resources.getDimension(R.dimen.calendar_divider_bar_dot_radius)
    }

    val dotPaint = Paint()
    val normalLinePaint = Paint()
    val pressedLinePaint = Paint()
    var topInset = ZERO_VALUE
    var bottomInset = ZERO_VALUE

    var shouldDotDisplay = false
        set(_field) {
            field = _field
            invalidate()
        }

    var linePressed = false
        set(_field) {
            field = _field
            invalidate()
        }

    init {
        dotPaint.color = context.getColor(R.color.common_week_number_divider_color)
        normalLinePaint.color =
            context.getColor(R.color.common_week_number_divider_color)
        normalLinePaint.strokeWidth = context.resources
            .getDimensionPixelSize(R.dimen.split_bar_normal_width).toFloat()

        pressedLinePaint.color = context.getColor(R.color.split_bar_pressed_line_color)
        pressedLinePaint.strokeWidth = context.resources
            .getDimensionPixelSize(R.dimen.split_bar_pressed_width).toFloat()

        // If the context is not an Activity, the cast throws. That exception and any other are
        // logged, and both insets stay at zero.
        try {
            if (!DeviceTypeUtils.isInsetsUnsupported(context)) {
                val window = (context as Activity).window
                val insets: Insets? = window?.decorView?.rootWindowInsets?.getInsets(
                    WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout()
                )
                if (insets != null) {
                    setWindowInsets(insets)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val startX = width / 2.0f
        val startY = topInset.toFloat()
        val stopX = width / 2.0f
        // Example: with a height of 800 and insets of 24 and 48, the line runs from y 24 to y 752,
        // at x 10 for a width of 20.
        val stopY = (height - bottomInset).toFloat()
        if (linePressed) {
            canvas.drawLine(startX, startY, stopX, stopY, pressedLinePaint)
        } else {
            canvas.drawLine(startX, startY, stopX, stopY, normalLinePaint)
        }

        if (shouldDotDisplay) {
            // The dots sit at three quarters of the width (x 15 for a width of 20), one at the
            // vertical centre and one dotDistance above and below it.
            val centerX = width * 3 / 4.0f
            val centerY = height / 2.0f
            canvas.drawCircle(centerX, centerY - dotDistance, dotRadius, dotPaint)
            canvas.drawCircle(centerX, centerY, dotRadius, dotPaint)
            canvas.drawCircle(centerX, centerY + dotDistance, dotRadius, dotPaint)
        }
    }

    fun setWindowInsets(insets: Insets) {
        topInset = insets.top
        bottomInset = insets.bottom
    }

    companion object {
        const val ZERO_VALUE = 0
    }

}
