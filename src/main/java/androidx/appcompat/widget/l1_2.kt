package androidx.appcompat.widget

import android.util.Log

/** The app's log helper kept by the build under this minified name: one line of three parts. */
object l1_2 {
    @JvmStatic
    fun u(prefix: String, value: String?, suffix: String, tag: String) {
        Log.d(tag, prefix + value + suffix)
    }
}
