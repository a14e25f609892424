package com.samsung.android.sdk.pen.setting

import android.util.Size
import android.view.View

/**
 * Where the brush settings move when the device turns: the angles (degrees) of the pen, the
 * selector and the next view, and how a view is moved to the edge it aligns with.
 */
internal abstract class SpenBrushMoveAlign {
    /** The device's rotation in degrees (0, 90, 180, 270), set by the settings layout. */
    var deviceAngle: Int = ANGLE_0

    /** 0 none, 1 start edge, 2 end edge, 3 top. */
    abstract val moveOrientation: Int

    abstract fun getPenAngle(layoutDirection: Int): Int

    abstract fun getSelectorAngle(layoutDirection: Int): Int

    abstract fun getColorFlip(layoutDirection: Int): Int

    abstract fun getNextViewAngle(isPen: Boolean, layoutDirection: Int, nextAlign: Int): Int

    abstract fun moveView(target: View, size: Size, layoutDirection: Int)

    /** A view leaving the right edge for the top turns back a quarter; the pen keeps pointing down. */
    protected fun getViewAngleRightToTop(isPen: Boolean): Int = if (isPen) ANGLE_180 else ANGLE_90

    /** A view leaving the left edge for the top turns back a quarter the other way. */
    protected fun getViewAngleLeftToTop(isPen: Boolean): Int = if (isPen) ANGLE_180 else ANGLE_270

    companion object {
        const val ANGLE_INVALID = -1
        const val ANGLE_0 = 0
        const val ANGLE_90 = 90
        const val ANGLE_180 = 180
        const val ANGLE_270 = 270
    }
}
