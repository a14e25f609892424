/*
 * Fetches room summaries from the SmartThingsKit singleton, wrapping each fetch in the
 * prepare/release pair from STKitConfigApi.
 */
package com.samsung.android.sdk.stkit.compat

import android.content.Context
import android.util.Log
import com.samsung.android.sdk.stkit.api.SmartThingsKit
import com.samsung.android.sdk.stkit.entity.summary.RoomSummary

/**
 * STKIT basic API for getting location summaries
 */
object STKitBasicApi : STKitConfigApi() {
    private const val TAG = "New STKitBasicApi"

    override fun getStKit(): SmartThingsKit {
        return SmartThingsKit.getInstance()

    }

    suspend fun getSummaries(context: Context): Map<String, RoomSummary> {
        Log.i(TAG, "getSummaries()")
        // If preparation fails, returns an empty map and skips releaseStKit, since the try is
        // never entered.
        if (!prepareStKit(context)) {
            return emptyMap()
        }
        try {
            val stKit = getStKit()
            return stKit.getLocationSummary()
        } finally {
            // Runs even if getLocationSummary throws, pairing each successful prepare with one
            // release.
            releaseStKit()
        }
    }

}
