package xb

import zi.ConfigWrapper

/** The process-wide device configuration, set by the Application in onCreate. */
object GlobalHolder {
    @JvmStatic
    @Volatile
    var instance: ConfigWrapper? = null
}
