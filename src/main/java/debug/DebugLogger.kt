package debug

import android.graphics.Point
import android.util.Log
import android.view.Display

/** Debug log lines built from a tag prefix and a message, and the display size they report on. */
object DebugLogger {
    /** Appends [tag] and [message] to [builder] and logs the result under [logTag]. */
    @JvmStatic
    fun logAppend(builder: StringBuilder, tag: String?, message: String?, logTag: String) {
        Log.d(logTag, builder.append(tag).append(message).toString())
    }

    @JvmStatic
    fun log(tag: String?, message: String?, logTag: String) {
        Log.d(logTag, tag + message)
    }

    /** The display's full size in pixels, system bars included. */
    @JvmStatic
    fun getDisplaySize(display: Display): Point {
        val size = Point()
        display.getRealSize(size)
        return size
    }
}
