/*
 * Routes device, scene and automation controls plus status and refresh traffic through the shared
 * ipcIF. Controls are forwarded to the inherited executeControl. Monitoring and status calls
 * register callbacks through startTransaction and are ended through stopTransaction with the
 * matching request code. Status responses pass through the two make…ResponseHandler functions,
 * which copy successful maps into cachedStatusMap with a LAST_UPDATED stamp. startMonitoringStatus
 * replays fresh cached entries to the handler before opening its transaction.
 */
package com.samsung.android.sdk.stkit.datasource

import android.content.Context
import android.os.Bundle
import com.samsung.android.sdk.stkit.entity.ControlResult
import com.samsung.android.sdk.stkit.entity.control.DeviceControl
import com.samsung.android.sdk.stkit.entity.control.routines.AutomationControl
import com.samsung.android.sdk.stkit.entity.control.routines.SceneControl
import com.samsung.android.service.stplatform.communicator.Request
import com.samsung.android.service.stplatform.communicator.Response
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * This class is responsible for handling device-related operations such as sending control commands,
 * requesting device status, refreshing device data, and monitoring devices for status updates.
 *
 * @param context The application's [Context].
 * @param ipcIF The [IpcIF] instance used for sending Stplatform commands.
 *
 */
internal class DevicesDataSource(context: Context, private val ipcIF: IpcIF) :
    ThingsControlDataSource(context, ipcIF) {

    /**
     * Keyed by device id; each inner map is a copy of a reported status plus LAST_UPDATED as epoch
     * millis in string form, written only by the two response handlers and read by
     * startMonitoringStatus.
     */
    internal val cachedStatusMap: MutableMap<String, MutableMap<String, String>> = mutableMapOf()
    /**
     * Wall-clock time of the latest successful status response from either handler; stays 0 until
     * one arrives.
     */
    internal var lastUpdatedTimeMs: Long = 0L

    /**
     * The three typed entry points all forward to the same inherited executeControl.
     */
    suspend fun executeDeviceControl(control: DeviceControl): ControlResult {
        return executeControl(control)
    }

    suspend fun executeSceneControl(control: SceneControl): ControlResult {
        return executeControl(control)
    }

    suspend fun executeAutomationControl(control: AutomationControl): ControlResult {
        return executeControl(control)
    }

    fun startMonitoringDataUpdates(statusHandler: (Boolean) -> Unit) {
        val request = Request(128)
        ipcIF.startTransaction(request) {
            // A callback whose payload is null returns without notifying; a payload lacking
            // "value" reports false.
            val value = it.p?.getBoolean("value", false) ?: return@startTransaction
            statusHandler(value)
        }
    }

    fun stopMonitoringDataUpdates() {
        val request = Request(128)
        ipcIF.stopTransaction(request, isOsp = false)
    }

    fun startMonitoringDataRefreshed(statusHandler: (Boolean) -> Unit) {
        val request = Request(4096)
        ipcIF.startTransaction(request) {
            // Every callback reports true; the response content is not read.
            statusHandler.invoke(true)
        }
    }

    fun stopMonitoringDataRefreshed() {
        val request = Request(4096)
        ipcIF.stopTransaction(request, isOsp = true)
    }

    fun startMonitoringStatus(
        deviceIdList: List<String>,
        deviceStatusHandler: (Map<String, String>) -> Unit
    ) {
        // An empty list returns before the cache replay and before any transaction, so the handler
        // is never called.
        if (deviceIdList.isEmpty()) {
            return
        }
        val now = System.currentTimeMillis()
        // Replays cached entries for the requested ids that are newer than VALID_DURATION, in map
        // order, not list order; ids absent from the cache produce nothing. Example: now =
        // 1,300,000 gives a cutoff of 100,000, so an entry stamped 100,000 is dropped and one
        // stamped 100,001 is delivered.
        cachedStatusMap.filter {
            deviceIdList.contains(it.key)
        }.filter {
            // An entry without LAST_UPDATED counts as time 0 and so falls outside the window.
            val lastUpdatedTime = it.value[LAST_UPDATED]?.toLong() ?: 0L
            (now - VALID_DURATION) < lastUpdatedTime
        }.values.forEach { deviceStatusHandler.invoke(it) }

        val bundle = Bundle()
        // Copied into an ArrayList because putStringArrayList takes that type.
        bundle.putStringArrayList("device_id", ArrayList(deviceIdList))
        val request = Request(512, 4, bundle)
        ipcIF.startTransaction(request) {
            // A fresh handler is built per callback; all of them write the same cachedStatusMap.
            makeMonitoringStatusResponseHandler(deviceStatusHandler).invoke(it)
        }
    }

    fun stopMonitoringStatus() {
        // Uses code 512 like the start call, but with 8 instead of 4 and no bundle.
        val request = Request(512, 8, null)
        ipcIF.stopTransaction(request)
    }

    fun requestCurrentStatus(
        deviceIdList: List<String>,
        deviceStatusHandler: (Boolean, Map<String, String>) -> Unit
    ) {
        if (deviceIdList.isEmpty()) {
            return
        }
        val bundle = Bundle()
        bundle.putStringArrayList("device_id", ArrayList(deviceIdList))
        // Each callback carries one device's status, which the handler caches and reports.
        val request = Request(64, 0, bundle)
        ipcIF.startTransaction(request) {
            makeRequestStatusResponseHandler(deviceStatusHandler).invoke(it)
        }
    }

    fun requestRefreshDeviceData() {
        // One-way command with no callback or result.
        ipcIF.sendCommand(Request(4))
    }

    suspend fun refreshDeviceData() {
        // Suspends until the first code-32 callback, stops that transaction, then resumes; with no
        // callback the caller stays suspended.
        suspendCoroutine<Unit> { continuation ->
            ipcIF.startTransaction(Request(32)) {
                ipcIF.stopTransaction(Request(32), isOsp = false)
                continuation.resume(Unit)
            }
        }
    }

    suspend fun refreshSceneData() {
        // Same pattern as refreshDeviceData, using code 2048.
        suspendCoroutine<Unit> { continuation ->
            ipcIF.startTransaction(Request(2048)) {
                ipcIF.stopTransaction(Request(2048), isOsp = false)
                continuation.resume(Unit)
            }
        }
    }

    fun notifyAllStatusChecked() {
        // Closes the code-64 transaction that requestCurrentStatus opens.
        ipcIF.stopTransaction(Request(64), isOsp = false)
    }

    internal fun makeRequestStatusResponseHandler(deviceStatusHandler: (Boolean, Map<String, String>) -> Unit): (Response) -> Unit {
        return {
            // Only o == 2 counts as success.
            val transactionSuccess = it.o == 2
            val id = it.p?.getString("device_id", "") ?: ""
            val status = it.p?.getSerializable("value", HashMap::class.java) as HashMap<String, String>?
            status?.let { desMap ->
                if (transactionSuccess) {
                    // Only successful responses update the cache and timestamp. A failed one still
                    // reaches the handler with false, and a response with no value map reaches
                    // nothing.
                    lastUpdatedTimeMs = System.currentTimeMillis()
                    // Stores a copy, so adding LAST_UPDATED leaves desMap, which goes to the
                    // handler, unchanged.
                    cachedStatusMap[id] = mutableMapOf<String, String>().apply { putAll(desMap) }
                    cachedStatusMap[id]?.put(LAST_UPDATED, lastUpdatedTimeMs.toString())
                }
                deviceStatusHandler.invoke(transactionSuccess, desMap)
            }
        }
    }

    internal fun makeMonitoringStatusResponseHandler(deviceStatusHandler: (Map<String, String>) -> Unit): (Response) -> Unit {
        return {
            val transactionSuccess = it.o == 2
            val id = it.p?.getString("device_id")
            val status = it.p?.getSerializable("value", HashMap::class.java) as HashMap<String, String>?
            status?.let { statusMap ->
                if (transactionSuccess && id != null) {
                    // cache here
                    cachedStatusMap[id] = mutableMapOf<String, String>().apply { putAll(statusMap) }
                    // Unlike the request handler, this one calls the handler only for successful
                    // responses that carry an id. Failures are dropped silently.
                    cachedStatusMap[id]?.put(LAST_UPDATED, System.currentTimeMillis().toString())
                    deviceStatusHandler(statusMap)
                    lastUpdatedTimeMs = System.currentTimeMillis()
                }
            }
        }
    }

    companion object {
        const val LAST_UPDATED = "lastUpdated"      // Key for status cache
        /**
         * 20 minutes in milliseconds, 1,200,000.
         */
        const val VALID_DURATION = 20 * 60 * 1_000L
    }
}
