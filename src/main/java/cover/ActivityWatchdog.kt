package cover

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log

/** Logs a screen that has not come to the front [timeoutMillis] after it was created. */
object ActivityWatchdog {
    @JvmStatic
    fun start(activity: Activity, tag: String, timeoutMillis: Long) {
        Handler(Looper.getMainLooper()).postDelayed({
            if (!activity.isFinishing && !activity.hasWindowFocus()) {
                Log.w(tag, "not shown after $timeoutMillis ms")
            }
        }, timeoutMillis)
    }
}
