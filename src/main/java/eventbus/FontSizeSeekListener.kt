package eventbus

import fontsize.FontSizeCallback

/** Follows the font-size seek bar of a screen. Kind 27 is the detail screen. */
class FontSizeSeekListener(@JvmField val kind: Int, @JvmField val tracking: Boolean) {
    @JvmField
    var callback: FontSizeCallback? = null

    fun onSizeChanged(scale: Float) {
        callback?.onFontSizeChanged(scale)
    }
}
