package qs

import android.os.Build
import android.util.Log

/**
 * The app's log writer. Every message goes to android.util.Log under [tagPrefix] + tag; the
 * prefix is set once by the Application.
 */
object Logger {
    @JvmStatic
    var tagPrefix: String = ""

    /** A message prefix such as "[ICalService] " that callers put in front of their messages. */
    @JvmStatic
    fun createTag(name: String?): String = "[$name] "

    @JvmStatic
    fun makeTag(name: String?): String = createTag(name)

    @JvmStatic
    fun prefix(name: String?): String = createTag(name)

    @JvmStatic
    fun getPrefix(name: String?): String = createTag(name)

    /** A user build ("user" type) is a shipped build. */
    @JvmStatic
    fun isShipBuild(): Boolean = "user" == Build.TYPE

    @JvmStatic
    fun verbose(tag: String?, msg: String?) {
        Log.v(fullTag(tag), msg.orEmpty())
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) = debug(tag, msg)

    @JvmStatic
    fun debug(tag: String?, msg: String?) {
        Log.d(fullTag(tag), msg.orEmpty())
    }

    @JvmStatic
    fun log(tag: String?, msg: String?) = debug(tag, msg)

    @JvmStatic
    fun i(tag: String?, msg: String?) = info(tag, msg)

    @JvmStatic
    @JvmOverloads
    fun info(tag: String?, msg: String?, tr: Throwable? = null) {
        Log.i(fullTag(tag), msg.orEmpty(), tr)
    }

    @JvmStatic
    fun notice(tag: String?, msg: String?) = info(tag, msg)

    @JvmStatic
    fun w(tag: String?, msg: String?) = warn(tag, msg)

    @JvmStatic
    fun warning(tag: String?, msg: String?) = warn(tag, msg)

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String?, msg: String?, tr: Throwable? = null) {
        Log.w(fullTag(tag), msg.orEmpty(), tr)
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) = error(tag, msg)

    @JvmStatic
    @JvmOverloads
    fun error(tag: String?, msg: String?, tr: Throwable? = null) {
        Log.e(fullTag(tag), msg.orEmpty(), tr)
    }

    @JvmStatic
    fun errorWithCause(tag: String?, msg: String?, tr: Throwable?) = error(tag, msg, tr)

    @JvmStatic
    fun exception(tag: String?, msg: String?, tr: Throwable?) = error(tag, msg, tr)

    @JvmStatic
    fun logException(tag: String?, msg: String?, tr: Throwable?) = error(tag, msg, tr)

    private fun fullTag(tag: String?): String = tagPrefix + (tag ?: "")
}
