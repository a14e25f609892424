package com.samsung.android.scs.ai.sdkcommon.feature

import androidx.annotation.Keep

/**
 * A data class representing the configuration of features.
 *
 * This class holds information about the application version and a map of features.
 *
 * @property appVersion The version of the application.
 * @property features A map keyed by feature identifier.
 */
@Keep
data class FeatureConfig(
    val appVersion: String,
    val features: Map<String, Int>
) {
    /**
     * Key strings for the JSON form of this config, one for each constructor property.
     */
    companion object {
        /**
         * JSON key for the application version.
         */
        const val JSON_KEY_APP_VERSION = "app_version"

        /**
         * JSON key for the feature information.
         */
        const val JSON_KEY_FEATURES = "features"
    }
}
