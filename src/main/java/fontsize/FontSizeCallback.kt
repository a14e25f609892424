package fontsize

import android.app.Activity

/** Applies a new font scale to a screen. Kind 12 recreates the detail screen with it. */
class FontSizeCallback(@JvmField val activity: Activity, @JvmField val kind: Int) {
    fun onFontSizeChanged(scale: Float) {
        if (kind == 12 && activity.resources.configuration.fontScale != scale) activity.recreate()
    }
}
