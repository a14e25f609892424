/*
 * Reports whether the kit is supported, as a state flow that starts at Loading. If the generic
 * data source says the kit is unsupported, the value is set to Loaded(false) and no monitoring
 * starts. Otherwise each data-update callback replaces the value with Loaded of the reported
 * boolean.
 */
package com.samsung.android.sdk.stkit.subscribers

import com.samsung.android.sdk.stkit.datasource.DevicesDataSource
import com.samsung.android.sdk.stkit.datasource.GenericDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * This subscriber provides whether KIT is supported or not.
 * Clients should know KIT is supported or not.
 */

internal class SupportedStatusSubscriber(
    private val devicesDataSource: DevicesDataSource,
    private val genericDataSource: GenericDataSource
) {
    private val _supportedStatus = MutableStateFlow<SupportedStatus>(SupportedStatus.Loading)
    operator fun invoke(): Flow<SupportedStatus> {
        if (!genericDataSource.isKitSupported()) {
            _supportedStatus.value = SupportedStatus.Loaded(false)

        } else {
            // Each callback overwrites the last one, so Loaded(true) followed by Loaded(false)
            // ends as false.
            devicesDataSource.startMonitoringDataUpdates {
                supportedStatusResHandler(it)
            }
        }
        return _supportedStatus.asStateFlow()
    }

    /**
     * Delegate Callback from kit
     */
    internal val supportedStatusResHandler: (Boolean) -> Unit get() = {
        _supportedStatus.value = SupportedStatus.Loaded(it)
    }


    /**
     * Keeping Loading separate from Loaded lets collectors tell "not known yet" apart from a known
     * false.
     */
    sealed class SupportedStatus {
        data class Loaded(val status: Boolean) : SupportedStatus()
        object Loading : SupportedStatus()
    }
}
