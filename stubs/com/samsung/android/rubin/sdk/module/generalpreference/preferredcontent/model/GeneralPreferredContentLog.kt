// Stand-in for the maker's context-awareness SDK preferred-content log (maker-only SDK, not served):
// content the user chose, of a type, at a time; sent to the service as a Bundle.
package com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.model

import android.os.Bundle

data class GeneralPreferredContentLog(val contentType: String, val content: String, val timestamp: Long = System.currentTimeMillis()) {
    fun toOriginalModel(): Bundle = Bundle().apply {
        putString("content_type", contentType)
        putString("content", content)
        putLong("timestamp", timestamp)
    }
}
