/*
 * Writes one log line at info, warning or error level, with its text joined from two arguments; a
 * null value shows as "null".
 */
package fu

import android.util.Log

/** Logs a message followed by the value it is about. */
object AlertLogger {
    @JvmStatic
    fun log(message: String, value: Any?, tag: String) {
        Log.i(tag, message + value)
    }

    @JvmStatic
    fun error(message: String, resultData: String?, tag: String) {
        Log.e(tag, message + resultData)
    }

    /**
     * In warn and logError the first argument only prefixes the message, and the third argument is
     * the log tag.
     */
    @JvmStatic
    fun warn(tag: String, message: String, logTag: String) {
        Log.w(logTag, tag + message)
    }

    @JvmStatic
    fun logError(tag: String, message: String, logTag: String) {
        Log.e(logTag, tag + message)
    }

    @JvmStatic
    fun logWarning(message: String, value: Any?, tag: String) {
        Log.w(tag, message + value)
    }
}
