package com.samsung.android.rubin.sdk.module.fence

import android.os.Bundle
import android.util.Log
import com.samsung.android.sdk.scs.base.ResultException
import com.samsung.android.sdk.scs.base.tasks.TaskCompletionSource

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

    /** Settles [source] with a failure of [code] and logs it. */
    @JvmStatic
    fun setError(code: Int, message: String, source: TaskCompletionSource<*>) {
        Log.e("ScsApi", "error $code: $message")
        source.setException(ResultException(code, message))
    }

    /** Logs the error code and message a service put in [bundle] after [builder]'s text. */
    @JvmStatic
    fun logError(bundle: Bundle, codeKey: String, builder: StringBuilder, messageKey: String, logTag: String) {
        Log.e(logTag, builder.append(bundle.getInt(codeKey)).append(", ").append(bundle.getString(messageKey)).toString())
    }

    /** Appends [value] to [builder] and logs the line under [logTag]. */
    @JvmStatic
    fun logValue(value: Int, logTag: String, builder: StringBuilder) {
        Log.d(logTag, builder.append(value).toString())
    }

    /** Logs the three parts of a line as one, verbosely, under [tag]. */
    @JvmStatic
    fun logVerbose(prefix: String, value: String?, suffix: String, tag: String) {
        Log.v(tag, prefix + value + suffix)
    }
}
