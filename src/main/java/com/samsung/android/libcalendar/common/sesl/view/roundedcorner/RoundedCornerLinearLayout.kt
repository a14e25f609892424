/*
 * Draws the children and then the RoundedCorner's corners over them, using the canvas clip bounds.
 * The RoundedCorner is created in the constructor, or after lazyInitialize milliseconds on the
 * main thread when that attribute is positive. Until it exists, every corner call is a no-op.
 * Subclasses may extend the class but cannot change this drawing order, because dispatchDraw is
 * final.
 */
package com.samsung.android.libcalendar.common.sesl.view.roundedcorner

import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.LinearLayout

import commonres.Styleable

import corners.RoundedCorner

import cornerviews.RoundedCornerView

/**
 * 안드로이드 LinearLayout 확장. RoundedCorner를 사용하여 테두리 모서리를 둥글게 처리한다.
 */
open class RoundedCornerLinearLayout : LinearLayout, RoundedCornerView {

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

    /**
     * Sets the corner mask from bottomCorner, then passes mirrorStrokeNColorFlagBottom as the
     * second argument of setCornerColor, with a fixed first argument of 15. Both steps are skipped
     * while no RoundedCorner exists.
     */
    fun applyRoundedCorners(bottomCorner: Int, mirrorStrokeNColorFlagBottom: Int) {
        roundedCorner?.setCorners(bottomCorner)
        roundedCorner?.setCornerColor(
                15,
                mirrorStrokeNColorFlagBottom
        )
    }

    public final override fun dispatchDraw(canvas: Canvas) {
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
    }

    fun setSeslRoundedCorner(seslRoundedCorner: RoundedCorner?) {
        if (roundedCorner != null) return
        roundedCorner = seslRoundedCorner
    }

    companion object {
        const val defaultCorners = 0
    }
}
