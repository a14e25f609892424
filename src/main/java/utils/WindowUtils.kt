package utils

import android.app.Activity

/** A screen's window set-up by mode (6: the keyboard stays hidden on entry and the window pans over it). */
object WindowUtils {
    @JvmStatic
    fun configureLayout(activity: Activity, mode: Int) = jw.WindowUtils.setWindowMode(activity, mode)

    /** Lets a cover-screen window show over the lock screen ([showWhenLocked]) and wake the screen ([turnScreenOn]). */
    @JvmStatic
    fun configureWindow(activity: Activity, showWhenLocked: Boolean, turnScreenOn: Boolean) {
        activity.setShowWhenLocked(showWhenLocked)
        activity.setTurnScreenOn(turnScreenOn)
    }
}
