package applog

import android.util.Log

/** Writes a message and its detail as one line under the given tag. */
object AppLog {
    @JvmStatic
    fun log(message: String?, detail: String?, tag: String?) {
        Log.i(tag, message + detail)
    }

    /** Writes a message followed by a number. */
    @JvmStatic
    fun log(value: Int, message: String?, tag: String?) = log(message, value.toString(), tag)
}
