// Stand-in for the maker's context-awareness SDK label log (maker-only SDK, not served): a label (L)
// the app saw with the result (R) it led to, at a time; sent to the service as a Bundle.
package com.samsung.android.rubin.sdk.module.generalpreference.lr.model

import android.os.Bundle

data class GeneralLRLog(val label: String, val result: String, val timestamp: Long = System.currentTimeMillis()) {
    fun toOriginalModel(): Bundle = Bundle().apply {
        putString("label", label)
        putString("result", result)
        putLong("timestamp", timestamp)
    }
}
