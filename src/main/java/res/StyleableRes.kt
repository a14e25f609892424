package res

import com.samsung.android.calendar.R

/** The app's styleables (attribute arrays and indices) under the name the notification library's views read them by. */
object StyleableRes {
    @JvmField val ArrowView: IntArray = R.styleable.ArrowView
    @JvmField val ArrowView_arrowImageColor = R.styleable.ArrowView_arrowImageColor
    @JvmField val ArrowView_arrowImageWidth = R.styleable.ArrowView_arrowImageWidth
    @JvmField val ArrowView_arrowInStripeCover = R.styleable.ArrowView_arrowInStripeCover
    @JvmField val CircleClipView: IntArray = R.styleable.CircleClipView
    @JvmField val CircleClipView_isMainDisplay = R.styleable.CircleClipView_isMainDisplay
    @JvmField val CircleClipView_minMaskingDistance = R.styleable.CircleClipView_minMaskingDistance
}
