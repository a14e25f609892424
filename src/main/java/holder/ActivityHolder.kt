package holder

import android.app.Activity

/** The detail activity in front, if any. */
object ActivityHolder {
    @JvmStatic
    var current: Activity? = null
}
