/*
 * Watches a fixed list of device ids and emits the latest Device whose status changed. invoke
 * seeds deviceMap with those ids, registers deviceStatusHandler with the data source and returns
 * deviceStatus. The handler drops ids that are not in the map and publishes only when the status
 * differs from the one stored. Since deviceMap is filled only by invoke, any update that arrives
 * before invoke is ignored.
 */
package com.samsung.android.sdk.stkit.subscribers

import com.samsung.android.sdk.stkit.datasource.DevicesDataSource
import com.samsung.android.sdk.stkit.entity.vo.Device
import com.samsung.android.sdk.stkit.util.DataMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.update

/**
 * This subscriber will provide the latest status of a devices.
 */

internal class DeviceStatusSubscriber(
    private val devicesDataSource: DevicesDataSource, private val deviceIdList: List<String>
) {
    // Devices whose status has not changed are not emitted again
    private val deviceStatus = MutableStateFlow<Device?>(null)
    /**
     * Holds the last published Device for each watched id. A null value means no status has
     * arrived yet.
     */
    internal val deviceMap = mutableMapOf<String, Device?>()

    operator fun invoke(): Flow<Device?> {
        // With no ids, no monitoring is started.
        if (deviceIdList.isEmpty()) return emptyFlow()

        deviceIdList.forEach {
            deviceMap[it] = null
        }

        devicesDataSource.startMonitoringStatus(deviceIdList) {
            deviceStatusHandler(it)
        }

        // The state starts as null, so collectors see null before the first device.
        return deviceStatus.asStateFlow().buffer(30)

    }

    /**
     * Delegate Callback from kit
     */
    internal val deviceStatusHandler: (Map<String, String>) -> Unit get() = {
        val device = DataMapper.toDeviceStatus(it)
        val deviceId = device.id
        if (deviceMap.containsKey(deviceId)) {
            // A stored null counts as different, so the first status for an id is always
            // published. If the same map arrives twice, it is published once.
            if (deviceMap[deviceId]?.hasSameStatus(it) != true) {
                // The status map is copied, so it is not the caller's map.
                val m = mutableMapOf<String, String>()
                m.putAll(it)
                device.statusMap = m
                // The new device is stored before it is published, so the next comparison uses it.
                deviceMap[device.id] = device
                deviceStatus.update { device }
            }
        }
    }

}
