/*
 * Sends configuration work to the platform service: controls go through the inherited control
 * path, and measurement runs one IPC transaction whose reply is read as a list or as a map,
 * depending on the installed framework version. The configuration screen is opened with an
 * explicit intent. UI launches share one timestamp, so a second launch within one second is
 * dropped. Measurement stops its transaction inside the response callback before resuming the
 * suspended caller.
 */
package com.samsung.android.sdk.stkit.datasource

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.samsung.android.sdk.stkit.entity.ConfigurationUIMode
import com.samsung.android.sdk.stkit.entity.ConfigurationUIRequest
import com.samsung.android.sdk.stkit.entity.ControlResult
import com.samsung.android.sdk.stkit.entity.control.ConfigurationControl
import com.samsung.android.sdk.stkit.util.getStFwVersionCode
import com.samsung.android.service.stplatform.communicator.Request
import com.samsung.android.service.stplatform.communicator.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import protocol.ProtocolVersion

internal class ConfigurationDataSource(
    private val context: Context,
    private val ipcIF: IpcIF
) : ThingsControlDataSource(context, ipcIF) {

    /**
     * Time of the last accepted UI launch in epoch milliseconds; the starting zero lets the first
     * call through.
     */
    @VisibleForTesting
    internal var lastInjectionTimeMs = 0L

    // Returns true when called again within one second of the last accepted call.
    private fun isRequestedWithInInjectionMargin(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Example: if the last accepted call was at 5000, a call at 6000 is rejected because 6000
        // is not greater than 6000, while 6001 is accepted and becomes the new mark; rejected
        // calls never move the mark.
        return if (currentTime > lastInjectionTimeMs + 1000) {
            lastInjectionTimeMs = currentTime
            false
        } else {
            true
        }
    }

    suspend fun executeConfiguration(control: ConfigurationControl): ControlResult {
        return executeControl(control)
    }

    @VisibleForTesting
    internal fun getV1ResponseHandler(
        continuation: Continuation<Map<String, Int>>
    ): (Response) -> Unit = { response ->
        val measuredFrequency = mutableMapOf<String, Int>()
        response.p?.getSerializable("value", ArrayList::class.java)?.forEach {
            // The list-shaped reply carries names only, so each name gets a count of zero.
            measuredFrequency[it as String] = 0
        }
        ipcIF.stopTransaction(Request(1024), false)
        continuation.resume(measuredFrequency)
    }

    @VisibleForTesting
    internal fun getV2ResponseHandler(
        continuation: Continuation<Map<String, Int>>
    ): (Response) -> Unit = { response ->
        val measuredFrequency = mutableMapOf<String, Int>()
        response.p?.getSerializable("value", HashMap::class.java)?.run { measuredFrequency.putAll(this as Map<String, Int>) }
        ipcIF.stopTransaction(Request(1024), false)
        continuation.resume(measuredFrequency)
    }

    @VisibleForTesting
    internal fun makeNewBundle(): Bundle = Bundle()

    /**
     * Suspends until the platform replies; the result is empty when the reply has no value.
     */
    suspend fun measureConfigurationData(
        configurationData: String,
        groupId: String?,
        isLocationBase: Boolean
    ) = suspendCoroutine { continuation: Continuation<Map<String, Int>> ->
        val bundle = makeNewBundle().apply {
            putInt("version", ProtocolVersion.current.code)
            putString("value", configurationData)
            putBoolean("is_location_based", isLocationBase)
            putString("group_id", groupId)
        }
        // Version codes below 120000000 use the list-shaped reply handler, and all others use the
        // map-shaped one.
        val responseHandler = if (getStFwVersionCode(context) < 120000000L) {
            getV1ResponseHandler(continuation)
        } else {
            getV2ResponseHandler(continuation)
        }
        // The callback must run exactly once, since resuming a continuation twice throws and never
        // resuming leaves the caller suspended.
        ipcIF.startTransaction(Request(1024, 0, bundle)) {
            responseHandler.invoke(it)
        }
    }

    fun showConfigurationUI(request: ConfigurationUIRequest) {
        // The window is checked and the mark updated before the launch, so a launch that later
        // fails still blocks retries for one second.
        if (isRequestedWithInInjectionMargin()) {
            Log.d("SmartThingsKit", "Could not launch Configuration UI")
            return
        }

        val intent = Intent("com.samsung.android.service.stplatform.ACTION_LAUNCH_CONFIGURATION_UI").apply {
            setPackage("com.samsung.android.service.stplatform")
            putExtra("configuration_data", request.configurationData)
            putExtra("title_res_id", request.titleStringResId)
            putExtra("title", request.title)
            putExtra("master_switch_status", request.isEnabled)
            putExtra("meta_data", request.metaData)
            // Sends the enum ordinal, so reordering ConfigurationUIMode changes what the platform
            // receives; a null mode becomes NotDefined.
            putExtra(
                "configuration_group_type",
                (request.mode ?: ConfigurationUIMode.NotDefined).ordinal
            )
            putExtra(
                "package",
                request.activity.packageName
            )
        }
        runCatching {
            // Uses the result launcher when one is set, otherwise the activity's request-code
            // launch; any exception from either is logged and not rethrown.
            request.activityResultLauncher?.run {
                launch(intent)
            } ?: run {
                request.activity.startActivityForResult(intent, request.requestCode)
            }
        }.onFailure {
            Log.w("SmartThingsKit", "Failed to launch Configuration UI")
        }
    }
}
