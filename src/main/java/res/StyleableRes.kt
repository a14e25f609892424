/*
 * Re-exports the generated styleable arrays and their attribute indices as static fields for Java
 * callers. Each index field is a position in the IntArray it is named after, read from the
 * TypedArray that obtainStyledAttributes returns for that array.
 */
package res

import com.samsung.android.calendar.R

/** Attributes of the alert background and dismiss views. */
object StyleableRes {
    @JvmField val GradientBackgroundView: IntArray = R.styleable.GradientBackgroundView
    @JvmField val GradientBackgroundView_isFlipCover = R.styleable.GradientBackgroundView_isFlipCover
    @JvmField val ArrowView: IntArray = R.styleable.ArrowView
    @JvmField val ArrowView_arrowImageColor = R.styleable.ArrowView_arrowImageColor
    @JvmField val ArrowView_arrowImageWidth = R.styleable.ArrowView_arrowImageWidth
    @JvmField val ArrowView_arrowInStripeCover = R.styleable.ArrowView_arrowInStripeCover
    @JvmField val CircleClipView: IntArray = R.styleable.CircleClipView
    @JvmField val CircleClipView_isMainDisplay = R.styleable.CircleClipView_isMainDisplay
    @JvmField val CircleClipView_minMaskingDistance = R.styleable.CircleClipView_minMaskingDistance
}
