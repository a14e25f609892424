/*
 * Draws the children and then, once a RoundedCorner exists, draws its corners over them. The
 * corners sit inside a rectangle covering the full height, with startInset removed from each side
 * of the width. The RoundedCorner is built in the constructor, or posted to the main thread after
 * lazyInitialize milliseconds when that attribute is positive. Before it exists, corner changes
 * and corner drawing are skipped.
 */
package com.samsung.android.libcalendar.common.sesl.view.roundedcorner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

import commonres.Styleable

import corners.RoundedCorner

import cornerviews.RoundedCornerView

/**
 * 안드로이드 FrameLayout 확장. RoundedCorner를 사용하여 테두리 모서리를 둥글게 처리한다.
 */
class RoundedCornerFrameLayout : FrameLayout, RoundedCornerView {

    private var roundedCorner: RoundedCorner? = null
    private var startInset = 0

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
        // With startInset 10 on a 300×200 view the rectangle is (10, 0, 290, 200). The view's own
        // size, not the canvas clip, defines it.
        val rect = Rect(startInset, 0, width - startInset, height)
        roundedCorner?.run {
            bounds.set(rect)
            drawCorners(canvas)
        }
    }

    override fun setRoundedCorners(bitwiseCorners: Int) {
        roundedCorner?.setCorners(bitwiseCorners)
    }

    fun setSeslRoundedCorner(seslRoundedCorner: RoundedCorner?) {
        if (roundedCorner != null) return
        roundedCorner = seslRoundedCorner
    }

    companion object {
        const val defaultCorners = 0
    }
}
