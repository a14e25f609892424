package factory

import android.app.Activity

/** The detail screen's window: its activity while it lives. */
class ScreenHelper(activity: Activity) {
    @JvmField
    var activity: Activity? = activity

    fun release() {
        activity = null
    }
}
