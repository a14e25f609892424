package logformat

import qs.Logger

/** Writes a message built from pieces; the last piece is the tag. */
object LogFormat {
    @JvmStatic
    fun logWithValues(vararg parts: Any?) {
        if (parts.isEmpty()) return
        Logger.info(parts.last()?.toString(), parts.dropLast(1).joinToString(""))
    }
}
