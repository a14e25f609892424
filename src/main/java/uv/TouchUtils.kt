package uv

import android.app.Activity
import android.graphics.Rect
import android.view.MotionEvent

object TouchUtils {
    /**
     * Whether a touch of a screen shown as a pop-up window falls outside its window (rect gets the
     * window's visible frame); a full-screen window has no outside.
     */
    @JvmStatic
    fun isOutsideTouch(activity: Activity, rect: Rect, event: MotionEvent): Boolean {
        val decor = activity.window?.decorView ?: return false
        decor.getWindowVisibleDisplayFrame(rect)
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        val floating = activity.window.attributes.width > 0 || activity.isInMultiWindowMode
        return floating && !rect.contains(x, y)
    }
}
