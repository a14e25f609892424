package com.samsung.android.sdk.stkit.compat

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.samsung.android.sdk.stkit.api.SmartThingsKit
import com.samsung.android.sdk.stkit.datasource.DataBaseDataSource
import com.samsung.android.sdk.stkit.entity.ControlErrorType
import com.samsung.android.sdk.stkit.entity.ControlResult
import com.samsung.android.sdk.stkit.entity.control.DeviceControl
import com.samsung.android.sdk.stkit.entity.vo.Device
import com.samsung.android.sdk.stkit.util.DataMapper
import com.samsung.android.sdk.stkit.util.getStFwVersionCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion

@SuppressLint("StaticFieldLeak")
internal object STKitInteractiveApi : STKitApi() {

    private const val TAG = "New STKitInteractiveApi"
    override fun getStKit(): SmartThingsKit {
        return SmartThingsKit.getInstance()
    }

    /**
     * Checks if the SmartThings Kit is supported on this device.
     *
     * @param context the application context.
     */
    suspend fun isSupportedDevice(context: Context): Boolean {
        Log.i(TAG, "isSupportedDevice()")
        prepareStKit(context)
        val result = getStKit().isSupportedDevice()
        // The result is read while the kit is still prepared, then released before returning.
        releaseStKit()
        return result
    }

    /**
     * Controls a SmartThings device by sending commands to the device.
     *
     * @param context the application context.
     * @param deviceControl [DeviceControl] to be sent to the specified device.
     */
    suspend fun controlDevice(context: Context, deviceControl: DeviceControl): ControlResult {
        Log.i(TAG, "controlThings() : ${deviceControl.getDeviceType()}")
        // If preparation fails, the kit is never called and NOT_SUPPORTED is returned.
        val result = if (prepareStKit(context)) getStKit().controlThings(deviceControl)
        else ControlResult.Error(ControlErrorType.NOT_SUPPORTED)
        // Release runs on both branches, after the result is already computed.
        releaseStKit()
        return result
    }

    /**
     * Fetches the current list of monitored SmartThings devices.
     *
     * This function reads the devices stored in the local database.
     *
     * @param context the application context.
     */
    suspend fun getCurrentDeviceList(context: Context): List<Device> {
        // This reads the local database only, so the kit is neither prepared nor released here.
        val dataSource = DataBaseDataSource(context)
        return dataSource.getDeviceList().map { DataMapper.toDevice(it) }.toList()
    }

    /**
     * Retrieves the list of monitored SmartThings devices.
     *
     * This function returns a list of devices that are actively tracked and managed by SmartThingsKit.
     *
     * @param context the application context.
     * @see [subscribeDataUpdates]
     * @see releaseStKit
     */
    fun getDevices(context: Context): Flow<List<Device>> = flow {
        Log.i(TAG, "getDevices()")
        prepareStKit(context)
        // Frameworks newer than 220200000 can push update signals, so the list is reloaded on each
        // one and the flow stays open; older ones get a single snapshot and the flow then
        // completes.
        if (getStFwVersionCode(context) > 220200000L) {
            getStKit().subscribeDataUpdates().collect {
                // A false signal is ignored, so no list is emitted for it.
                if (it) {
                    emit(getDeviceList())
                }
            }
        } else {
            emit(getDeviceList())
        }
    }.onCompletion {
        Log.i(TAG, "getDevices() : completed")
        // onCompletion also runs on cancellation or error, so every collection that prepared the
        // kit releases it.
        releaseStKit()
    }

    /**
     * Subscribes to the latest state of the specified SmartThings devices.
     * This function returns a [Flow] that emits the latest [Device] whenever there is a change in the status of the subscribed devices.
     *
     * @param context the application context.
     * @param deviceIdList list of device ids to subscribe for data updates.
     * @see [subscribeDeviceStatus]
     * @see [getStKit]
     * @see [releaseStKit]
     */
    fun getDeviceStatus(context: Context, deviceIdList: List<String>): Flow<Device> = flow {
        Log.i(TAG, "getDeviceStatus()")
        prepareStKit(context)
        getStKit().subscribeDeviceStatus(deviceIdList).collect {
            // Null statuses are dropped, so collectors only ever see real devices.
            if (it != null) {
                emit(it)
            }
        }
    }.onCompletion {
        Log.i(TAG, "getDeviceStatus() : completed")
        releaseStKit()
    }

    /**
     * Returns the devices known to the SmartThings Kit, or an empty list if this device is not supported.
     */
    private suspend fun getDeviceList(): List<Device> =
        if (getStKit().isSupportedDevice()) getStKit().getDeviceList() else emptyList()

    /**
     * Prepares the SmartThings Kit for use.
     *
     * This function initializes the SmartThings Kit and increments the reference count.
     *
     * @param context the application context.
     * @see [increaseRefCount]
     */
    private suspend fun prepareStKit(context: Context) = prepareStKit(
        context,
        requestInit = { true },
        requestDiscovery = { increaseRefCount() },
        requestSubscribeDataUpdate = { increaseRefCount() },
    )
}
