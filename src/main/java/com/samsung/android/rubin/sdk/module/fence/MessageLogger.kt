package com.samsung.android.rubin.sdk.module.fence

import android.util.Log

/** Log lines that end with a value. */
object MessageLogger {
    /** Appends [flag] to [builder] and logs the line under [logTag]. */
    @JvmStatic
    fun logFlag(builder: StringBuilder, flag: Boolean, logTag: String) {
        Log.d(logTag, builder.append(flag).toString())
    }

    /** Appends [value] to [builder] and logs the line under [logTag]. */
    @JvmStatic
    fun logWithString(builder: StringBuilder, value: String?, logTag: String) {
        Log.d(logTag, builder.append(value).toString())
    }
}
