package a10

import qs.Logger

/** Logs a message followed by a number, e.g. "onTrimMemory level : 20". */
object LogHelper {
    @JvmStatic
    fun log(value: Int, msg: String, tag: String) {
        Logger.info(tag, msg + value)
    }
}
