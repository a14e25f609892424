package windowutil

import android.app.Activity
import android.view.WindowManager

object WindowUtils {
    /**
     * Window flags of a screen. Kind 4 (a floating schedule window) dims what is behind it.
     */
    @JvmStatic
    fun applyWindowFlags(activity: Activity, kind: Int) {
        if (kind == 4) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }
}
