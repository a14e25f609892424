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
}
