/*
 * Shows two arrow images from one of two inflated layouts, chosen by the arrowInStripeCover
 * attribute. XML attributes can set a shared width for both arrows and a tint color. The tint
 * defaults to the full_screen_alarm_arrow_color resource. The companion object builds the fading
 * alpha animators for the arrows, and callers must start these themselves.
 */
package com.samsung.android.libcalendar.libnotificataion.dismiss

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.ArrayList
import res.ColorRes
import res.IdRes
import res.LayoutRes
import res.StyleableRes

class ArrowView(
    context: Context, attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {
    var arrowList: ArrayList<ObjectAnimator>? = null
    val firstArrowImage: ImageView?
    val secondArrowImage: ImageView?

    init {
        // A width of 0 means the inflated layout's own widths are kept.
        var arrowImageWidth = 0
        var arrowImageColor = context.getColor(ColorRes.full_screen_alarm_arrow_color)
        var isStripeCover = false
        attrs?.let {
            val typedArray = resources.obtainAttributes(it, StyleableRes.ArrowView)
            arrowImageWidth = typedArray.getDimensionPixelSize(StyleableRes.ArrowView_arrowImageWidth, 0)
            arrowImageColor = typedArray.getColor(StyleableRes.ArrowView_arrowImageColor, arrowImageColor)
            isStripeCover = typedArray.getBoolean(StyleableRes.ArrowView_arrowInStripeCover, false)
            typedArray.recycle()
        }
        inflate(
            context, if (isStripeCover) LayoutRes.stripe_cover_arrow_layout
            else LayoutRes.cover_arrow_layout, this,
        )
        firstArrowImage = findViewById(IdRes.first_arrow_image)
        secondArrowImage = findViewById(IdRes.second_arrow_image)
        firstArrowImage?.apply {
            if (arrowImageWidth != 0) {
                val lp = layoutParams
                // The override only applies when the image's params are
                // ConstraintLayout.LayoutParams. Otherwise it is silently skipped.
                if (lp is ConstraintLayout.LayoutParams) {
                    lp.width = arrowImageWidth
                    // Reassigning layoutParams triggers requestLayout, so the new width takes
                    // effect.
                    this.layoutParams = lp
                }
            }
        }
        secondArrowImage?.apply {
            if (arrowImageWidth != 0) {
                val lp = layoutParams
                if (lp is ConstraintLayout.LayoutParams) {
                    lp.width = arrowImageWidth
                    this.layoutParams = lp
                }
            }
        }
        setArrowImageColor(arrowImageColor)
    }

    private fun setArrowImageColor(color: Int) {
        // MULTIPLY scales each pixel by the tint, so white areas take the tint color and
        // transparent areas stay transparent.
        firstArrowImage?.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        secondArrowImage?.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }

    companion object {
        /**
         * Fades alpha from 0 to 0.8 over 800 ms and back again, repeating forever, so one full
         * pulse lasts 1600 ms. With withDelay, the first run starts 300 ms later. Repeats do not
         * reapply startDelay, so the two arrows stay offset.
         */
        fun createArrowAnimator(view: ImageView, withDelay: Boolean): ObjectAnimator {
            return ObjectAnimator.ofFloat(
                view,
                ALPHA,
                *floatArrayOf(
                    0.0f,
                    0.8f,
                ),
            ).apply {
                setInterpolator(
                    LinearInterpolator(),
                )
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                setDuration(800)
                if (withDelay) startDelay = 300
            }
        }
    }
}
