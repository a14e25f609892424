/*
 * Places a brush settings view along the end edge, turning it a quarter turn whose sign follows
 * the layout direction. The pen, selector and color-flip values depend on layout direction and the
 * inherited deviceAngle.
 */
package com.samsung.android.sdk.pen.setting

import android.util.Size
import android.view.View

internal class SpenBrushMoveAlignEnd : SpenBrushMoveAlign() {
    override val moveOrientation: Int
        get() = 2

    override fun getPenAngle(layoutDirection: Int): Int {
        val angle = if (layoutDirection == View.LAYOUT_DIRECTION_LTR) ANGLE_90 else ANGLE_270
        // The pen is turned ANGLE_180 only when deviceAngle matches the side chosen for this
        // layout direction; otherwise it gets ANGLE_0.
        return if (deviceAngle == angle) ANGLE_180 else ANGLE_0
    }

    override fun getSelectorAngle(layoutDirection: Int): Int {
        return if (layoutDirection == View.LAYOUT_DIRECTION_LTR) ANGLE_90 else ANGLE_270
    }

    override fun getColorFlip(layoutDirection: Int): Int {
        return if (((deviceAngle == ANGLE_90) && (layoutDirection == View.LAYOUT_DIRECTION_LTR)) || ((deviceAngle == ANGLE_270) && (layoutDirection == View.LAYOUT_DIRECTION_RTL))) {
            View.LAYOUT_DIRECTION_RTL
        } else View.LAYOUT_DIRECTION_LTR
    }

    override fun getNextViewAngle(isPen: Boolean, layoutDirection: Int, nextAlign: Int): Int {
        // Next align 1 or 2 needs no turn, align 3 picks right-to-top or left-to-top by direction,
        // and anything else is invalid.
        return when (nextAlign) {
            1, 2 -> ANGLE_0
            3 -> if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                getViewAngleRightToTop(isPen)
            } else {
                getViewAngleLeftToTop(isPen)
            }
            else -> return ANGLE_INVALID
        }
    }

    // Turns the view a quarter turn around its center and shifts it so it lines up with the end edge.
    override fun moveView(target: View, size: Size, layoutDirection: Int) {
        // For a size 100 wide and 40 high, moveX is -30, so under LTR translationX is 30 and
        // translationY is -30.
        val moveX = ((size.height / 2f) - (size.width / 2f))
        val align = if (layoutDirection == View.LAYOUT_DIRECTION_LTR) -1 else 1
        target.pivotX = size.height.toFloat() / 2f
        target.pivotY = size.width.toFloat() / 2f
        target.rotation = ((if (layoutDirection == View.LAYOUT_DIRECTION_LTR) -ANGLE_90 else ANGLE_90).toFloat())
        target.translationX = (align * moveX).toFloat()
        target.translationY = moveX.toFloat()
    }
}
