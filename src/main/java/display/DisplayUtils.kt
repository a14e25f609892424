package display

import android.content.Context
import android.view.WindowManager

/** Facts about the display a context shows on. */
object DisplayUtils {
    /** The depth of the display's cutout (notch) in pixels: its largest safe inset; 0 without a cutout. */
    @JvmStatic
    fun getNotchSize(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager? ?: return 0
        @Suppress("DEPRECATION")
        val cutout = windowManager.defaultDisplay?.cutout ?: return 0
        return maxOf(maxOf(cutout.safeInsetTop, cutout.safeInsetBottom), maxOf(cutout.safeInsetLeft, cutout.safeInsetRight))
    }
}
