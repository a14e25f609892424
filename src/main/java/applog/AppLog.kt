package applog

import android.util.Log

/** Writes a message and its detail as one line under the given tag. */
object AppLog {
    @JvmStatic
    fun log(message: String?, detail: String?, tag: String?) {
        Log.i(tag, message + detail)
    }
}
