package callbacks

import android.app.Activity

/** A presenter's call back into its activity. Kind 15 closes the detail screen. */
class ActivityCallback(@JvmField val activity: Activity, @JvmField val kind: Int) : Runnable {
    override fun run() {
        if (kind == 15) activity.finish()
    }
}
