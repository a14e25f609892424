// Stand-in for the common part of the maker's context-awareness SDK ("Runestone", maker-only, not
// served), the members its modules in this tree use: the URIs a module talks to, the Runestone
// version a module needs, and the SDK's logger.
package com.samsung.android.rubin.sdk.common

import android.net.Uri
import android.util.Log

interface UsingUri {
    val uris: List<Uri>
}

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class RequireRunestone(val version: String)

interface RunestoneLogger {
    fun d(message: String)

    /** Writes to the platform log under the SDK's tag. */
    object Default : RunestoneLogger {
        override fun d(message: String) {
            Log.d("RunestoneSdk", message)
        }
    }
}
