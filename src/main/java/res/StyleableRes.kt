package res

import com.samsung.android.calendar.R

/** Attributes of the alert background and dismiss views. */
object StyleableRes {
    @JvmField val GradientBackgroundView: IntArray = R.styleable.GradientBackgroundView
    @JvmField val GradientBackgroundView_isFlipCover = R.styleable.GradientBackgroundView_isFlipCover
}
