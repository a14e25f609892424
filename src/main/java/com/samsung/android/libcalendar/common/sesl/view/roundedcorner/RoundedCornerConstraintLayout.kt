/*
 * Draws the children first and then, once a RoundedCorner exists, draws its corners over them,
 * using the canvas clip bounds as the corner bounds. The RoundedCorner is built in the
 * constructor. When the lazyInitialize attribute is positive, it is instead posted to the main
 * thread after that many milliseconds. Until it is built, setRoundedCorners does nothing and no
 * corners are drawn.
 */
package com.samsung.android.libcalendar.common.sesl.view.roundedcorner

import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import commonres.Styleable

import corners.RoundedCorner

import cornerviews.RoundedCornerView

/**
 * 안드로이드 ConstraintLayout 확장. RoundedCorner를 사용하여 테두리 모서리를 둥글게 처리한다.
 */
class RoundedCornerConstraintLayout : ConstraintLayout, RoundedCornerView {

    private var roundedCorner: RoundedCorner? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, Styleable.RoundedCornerLayout)
        val lazyInitialize = typedArray.getInteger(Styleable.RoundedCornerLayout_lazyInitialize, 0).toLong()
        typedArray.recycle()

        if (lazyInitialize > 0) {

            Handler(Looper.getMainLooper()).postDelayed({ setSeslRoundedCorner(RoundedCorner(context, defaultCorners)) }, lazyInitialize)

        } else {
            if (roundedCorner == null) roundedCorner = RoundedCorner(context, defaultCorners)
        }
    }

    public override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        roundedCorner?.run {
            canvas.getClipBounds(bounds)
            drawCorners(canvas)
        }
    }

    override fun setRoundedCorners(bitwiseCorners: Int) {
        roundedCorner?.setCorners(bitwiseCorners)
    }

    fun setSeslRoundedCorner(seslRoundedCorner: RoundedCorner) {
        // Only the first RoundedCorner is kept. A delayed constructor task does not replace one
        // set earlier, and later calls are ignored.
        if (roundedCorner != null) return
        roundedCorner = seslRoundedCorner
    }

    companion object {
        const val defaultCorners = 0
    }
}
