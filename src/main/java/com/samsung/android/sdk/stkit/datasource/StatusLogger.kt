package com.samsung.android.sdk.stkit.datasource

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.samsung.android.sdk.stkit.util.callProvider

/**
 * Tells the platform whether this app uses the kit: each notice flips the state, so the notice of
 * initialize() says "in use" and the one of close() says "no longer".
 */
internal class StatusLogger(private val context: Context) {
    private var isEnabled = false

    fun notifyStatus() {
        isEnabled = !isEnabled
        Log.d("SmartThingsKit", "Status logging : $isEnabled")
        val bundle = Bundle().apply { putBoolean("isEnabled", isEnabled) }
        context.callProvider("save_st_kit_using_status", context.packageName, bundle)
    }
}
