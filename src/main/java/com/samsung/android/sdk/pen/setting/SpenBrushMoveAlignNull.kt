/*
 * Stands for no alignment: every query returns a fixed neutral value and moveView leaves the view
 * untouched.
 */
package com.samsung.android.sdk.pen.setting

import android.util.Size
import android.view.View

internal class SpenBrushMoveAlignNull : SpenBrushMoveAlign() {
    override val moveOrientation: Int
        get() = 0

    override fun getPenAngle(layoutDirection: Int) = 0

    override fun getSelectorAngle(layoutDirection: Int) = 0

    override fun getColorFlip(layoutDirection: Int) = View.LAYOUT_DIRECTION_LTR

    /**
     * Returns -1 whatever the arguments, so no next view angle is given.
     */
    override fun getNextViewAngle(isPen: Boolean, layoutDirection: Int, nextAlign: Int) = -1

    override fun moveView(target: View, size: Size, layoutDirection: Int) { }
}
