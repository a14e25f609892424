package n4

import android.graphics.Point
import android.util.DisplayMetrics
import android.view.Display

object DebugLogger {
    /** The display's real size in pixels (an empty size without a display). */
    @JvmStatic
    fun getDisplaySize(display: Display?): Point {
        val metrics = DisplayMetrics()
        display?.getRealMetrics(metrics) ?: return Point()
        return Point(metrics.widthPixels, metrics.heightPixels)
    }
}
