package utils

import android.app.Activity

/** A screen's window set-up by mode (6: the keyboard stays hidden on entry and the window pans over it). */
object WindowUtils {
    @JvmStatic
    fun configureLayout(activity: Activity, mode: Int) = jw.WindowUtils.setWindowMode(activity, mode)
}
