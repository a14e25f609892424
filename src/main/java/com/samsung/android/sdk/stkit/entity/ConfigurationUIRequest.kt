package com.samsung.android.sdk.stkit.entity

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * What the configuration UI is opened with: the calling screen and its request code, the data
 * configured so far, the master switch, a title (a resource id of the caller or a text), meta
 * data and the mode. The setters return the request, so a caller can chain them.
 */
class ConfigurationUIRequest private constructor(val activity: Activity, val requestCode: Int) {
    var configurationData: String? = null
    var titleStringResId: Int = 0
    var title: String? = null
        private set
    var isEnabled: Boolean = false
    var metaData: String? = null
    var mode: ConfigurationUIMode? = null
    var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    fun setIsEnabled(isEnabled: Boolean) = apply { this.isEnabled = isEnabled }

    fun setConfiguredData(configurationData: String?) = apply { this.configurationData = configurationData }

    fun setTitle(title: String?) = apply { this.title = title }

    companion object {
        @JvmStatic
        fun makeNew(activity: Activity, requestCode: Int) = ConfigurationUIRequest(activity, requestCode)
    }
}
