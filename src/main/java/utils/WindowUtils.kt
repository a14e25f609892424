package utils

import android.app.Activity

object WindowUtils {
    /** Lets a cover-screen window show over the lock screen ([showWhenLocked]) and wake the screen ([turnScreenOn]). */
    @JvmStatic
    fun configureWindow(activity: Activity, showWhenLocked: Boolean, turnScreenOn: Boolean) {
        activity.setShowWhenLocked(showWhenLocked)
        activity.setTurnScreenOn(turnScreenOn)
    }
}
