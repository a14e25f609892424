package a10

import qs.Logger

/** Logs a message followed by a number, e.g. "onTrimMemory level : 20". */
object LogHelper {
    @JvmStatic
    fun log(value: Int, msg: String, tag: String) {
        Logger.info(tag, msg + value)
    }

    /** Logs two labelled numbers, e.g. "onActivityResult - requestCode: 701, resultCode: -1". */
    @JvmStatic
    fun log(label1: String, value1: Int, label2: String, value2: Int, tag: String) {
        Logger.info(tag, label1 + value1 + label2 + value2)
    }
}
