package com.samsung.android.sdk.stkit.subscribers

import com.samsung.android.sdk.stkit.datasource.DevicesDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * This subscriber is to receive the latest status of device list.
 * This flow will be provide it as a boolean flow.
 */

internal class DataUpdatesSubscriber(private val devicesDataSource: DevicesDataSource) {
    /**
     * Starts at false, so collectors get false before any refresh arrives.
     */
    private val deviceUpdatedStatus = MutableStateFlow(false)

    operator fun invoke(): Flow<Boolean> {

        val deviceStatusRefreshedFlow = deviceUpdatedStatus.asStateFlow()
        devicesDataSource.startMonitoringDataRefreshed {
            // Flip the state first so an unchanged value is still emitted
            if (deviceUpdatedStatus.value == it) {
                resultDispatcher(!it)
            }
            resultDispatcher(it)
        }
        // Every call registers another monitor, and all of them feed this same state.
        return deviceStatusRefreshedFlow
    }

    /**
     * Delegate will receive refresh results from the data source.
     */

    internal val resultDispatcher: (Boolean) -> Unit = {
        if (deviceUpdatedStatus.value != it) {
            // StateFlow drops values equal to the current one, which is why the callback flips the
            // state first.
            deviceUpdatedStatus.update { _ -> it }
        }
    }
}
