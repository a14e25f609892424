package devicetype

import android.content.Context
import android.view.Display

/** Whether the screen shows only on a cover (outer) display, not the main one. */
object DeviceTypeUtils {
    @JvmStatic
    fun isCoverOnly(context: Context): Boolean {
        val display = context.display ?: return false
        return display.displayId != Display.DEFAULT_DISPLAY
    }

    /** Foldable or folder-type phones. */
    @JvmStatic
    fun isFoldable(): Boolean = lv.DeviceTypeUtils.isFoldableModel()

    @JvmStatic
    fun isFoldable(context: Context): Boolean = isFoldable()
}
