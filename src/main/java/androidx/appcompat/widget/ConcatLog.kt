package androidx.appcompat.widget

import android.util.Log

/** The app's log helper: one debug line of three parts. */
object ConcatLog {
    @JvmStatic
    fun debug(prefix: String, value: String?, suffix: String, tag: String) {
        Log.d(tag, prefix + value + suffix)
    }
}
