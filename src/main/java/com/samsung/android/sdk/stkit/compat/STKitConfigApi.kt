/*
 * Wraps each configuration query or device control in an stKit session: the public calls run
 * prepareStKit with a feature check for a mode, do their work through stKit, then call
 * releaseStKit. A configuration string becomes a ConfigInfo by measuring it, querying device
 * metadata for each measured entry and fetching a summary. Each ConfigurationUIMode maps to one
 * FeatureType, and null or unmapped modes count as supported.
 */
package com.samsung.android.sdk.stkit.compat

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.samsung.android.sdk.stkit.entity.ConfigInfo
import com.samsung.android.sdk.stkit.entity.ConfigurationUIMode
import com.samsung.android.sdk.stkit.entity.ConfigurationUIRequest
import com.samsung.android.sdk.stkit.entity.ControlErrorType
import com.samsung.android.sdk.stkit.entity.ControlResult
import com.samsung.android.sdk.stkit.entity.FeatureType
import com.samsung.android.sdk.stkit.entity.control.ConfigurationControl

@SuppressLint("StaticFieldLeak")
abstract class STKitConfigApi : STKitApi() {

    private suspend fun getConfigInfo(configurationData: String): ConfigInfo? {
        val measuredTimes = stKit.measureConfigurationData(configurationData, false).toMap()
        // Each measured key and value, converted with toInt, goes to queryDeviceMeta, and null
        // answers are dropped before the pairs form the metadata map.
        val metaData = measuredTimes.map {
            stKit.queryDeviceMeta(it.key, it.value.toInt())
        }.filterNotNull().associate { it }
        return ConfigInfo(
            summaryText = stKit.querySummary(configurationData),
            measuredTimes = measuredTimes,
            metaData = metaData
        )
    }

    suspend fun getConfigInfo(
        context: Context,
        configurationData: String
    ): ConfigInfo? {
        if (!prepareStKit(context)) {
            return null
        }
        val info: ConfigInfo? = getConfigInfo(configurationData)
        releaseStKit()
        return info
    }

    suspend fun getConfigInfo(
        context: Context,
        configMap: Map<ConfigurationUIMode, String>
    ): Map<ConfigurationUIMode, ConfigInfo?> {
        if (!prepareStKit(context)) {
            // If prepare fails, every input key is kept with a null value, so callers still get
            // the same key set; for example {BedTime, WakeUpTime} gives both keys mapped to null.
            return configMap.mapValues {
                null
            }
        }
        // All entries are resolved inside one prepared session, and release happens once after the
        // whole map is built.
        val infos = configMap.mapValues {
            getConfigInfo(it.value)
        }
        releaseStKit()
        return infos
    }

    private fun isSupportedFeature(mode: ConfigurationUIMode?): Boolean {
        // A null mode or any mode not listed here counts as supported; SleepTimeAlert, for
        // example, depends on TEXT_NOTIFICATION rather than on a feature of its own name.
        return when (mode) {
            ConfigurationUIMode.BedTime -> {
                stKit.isFeatureSupported(FeatureType.BEDTIME)
            }

            ConfigurationUIMode.WakeUpTime -> {
                stKit.isFeatureSupported(FeatureType.WAKEUP_TIME)
            }

            ConfigurationUIMode.EmergencyAlert -> {
                stKit.isFeatureSupported(FeatureType.ALERT)
            }

            ConfigurationUIMode.SleepTimeAlert -> {
                stKit.isFeatureSupported(FeatureType.TEXT_NOTIFICATION)
            }

            else -> {
                true
            }
        }
    }

    suspend fun controlThings(context: Context, configurationControl: ConfigurationControl): ControlResult {
        val isPrepared = prepareStKit(context, configurationControl.mode)
        Log.i(TAG, "controlThings() : $isPrepared, ${configurationControl.mode}")
        // The return comes before releaseStKit, so nothing is released on this path, and an
        // unsupported mode yields NOT_SUPPORTED.
        if (isPrepared.not()) {
            return ControlResult.Error(ControlErrorType.NOT_SUPPORTED)
        }
        val result = stKit.controlThings(configurationControl)
        releaseStKit()
        return result
    }

    suspend fun getAvailableConfigurationUIs(
        context: Context,
        configurationUiModes: List<ConfigurationUIMode>
    ): List<ConfigurationUIMode> {
        if (prepareStKit(context).not()) {
            return listOf()
        }
        // The session here is prepared without a mode, and filter keeps the input order, so
        // [BedTime, EmergencyAlert] with only ALERT supported gives [EmergencyAlert].
        val availableList = configurationUiModes.filter { isSupportedFeature(it) }
        releaseStKit()
        return availableList
    }

    suspend fun isAvailableConfigurationUI(
        context: Context,
        configurationUiMode: ConfigurationUIMode?
    ): Boolean {
        val isAvailable = prepareStKit(context, configurationUiMode)
        // Release follows only a successful prepare, matching the pairing used by the other calls.
        if (isAvailable) {
            releaseStKit()
        }
        return isAvailable
    }

    suspend fun prepareStKit(
        context: Context,
        configurationUiMode: ConfigurationUIMode? = null
    ): Boolean {
        // Passes three lambdas to the inherited overload: the feature check for the given mode,
        // increaseRefCount, and releaseStKit.
        return prepareStKit(
            context,
            {
                isSupportedFeature(configurationUiMode)
            },
            {
                increaseRefCount()
            },
            {
                releaseStKit()
            }
        )
    }

    suspend fun showConfigurationUI(request: ConfigurationUIRequest): Boolean {
        // Here the second lambda logs and opens the UI through stKit and the third only logs;
        // releaseStKit runs afterwards whether or not the mode was supported.
        val isSupported = prepareStKit(
            request.activity,
            {
                isSupportedFeature(request.mode)
            },
            {
                Log.i(TAG, "showConfigurationUI() : ${request.mode ?: "empty"}")
                stKit.showConfigurationUI(request)
            },
            {
                Log.i(TAG, "Not supported")
            }
        )
        releaseStKit()

        return isSupported
    }

    companion object {

        /**
         * Tag for the Log.i calls in this class.
         */
        private const val TAG = "New STKitConfigApi"
    }
}
