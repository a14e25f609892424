/*
 * Draws the children and then the RoundedCorner's corners over them, using the canvas clip bounds.
 * Unlike the other rounded layouts, it has no lazy option and always builds its RoundedCorner in
 * the constructor.
 */
package com.samsung.android.libcalendar.common.sesl.view.roundedcorner

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout

import corners.RoundedCorner

import cornerviews.RoundedCornerView

/**
 * 안드로이드 RelativeLayout 확장. RoundedCorner를 사용하여 테두리 모서리를 둥글게 처리한다.
 */
class RoundedCornerRelativeLayout : RelativeLayout, RoundedCornerView {

    private var roundedCorner: RoundedCorner? = null
    var needToRecolorCorner = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (roundedCorner == null) roundedCorner = RoundedCorner(this.context, 0)
    }

    public override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        roundedCorner?.run {
            canvas.getClipBounds(bounds)
            drawCorners(canvas)
        }
    }

    override fun setRoundedCorners(bitwiseCorners: Int) {
        roundedCorner?.run {
            setCorners(bitwiseCorners)
        }
        // When needToRecolorCorner is set, the RoundedCorner's current cornerColor is reapplied
        // after the corner change. Any Exception from that is printed and does not end the call.
        if (needToRecolorCorner) {
            try {
                roundedCorner?.run { setCornerColor(15, cornerColor) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
