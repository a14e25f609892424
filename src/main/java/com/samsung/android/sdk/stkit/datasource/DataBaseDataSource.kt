/*
 * Reads the calling app's device, routine and supported-type lists from the platform through
 * callProvider, passing the app's package name. Each read turns a missing reply or missing key
 * into an empty list, so callers never receive null.
 */
package com.samsung.android.sdk.stkit.datasource

import android.content.Context
import com.samsung.android.sdk.stkit.util.callProvider
import kotlinx.coroutines.coroutineScope

internal class DataBaseDataSource(private val context: Context) {

    /**
     * Unchecked cast: the list entries are assumed to be string maps and are not verified here.
     */
    private fun getSerializableDataToList(
        callProviderType: String,
        bundleKey: String
    ): List<Map<String, String>> =
        callProvider(context, callProviderType, context.packageName, null)?.run {
            val serializable = getSerializable(bundleKey, ArrayList::class.java)
            if (serializable != null) {
                serializable as List<Map<String, String>>
            } else {
                listOf()
            }
        } ?: emptyList()

    suspend fun getDeviceList() = coroutineScope {
        return@coroutineScope getSerializableDataToList("get_device_list", "devices")
    }

    suspend fun getRoutineList() = coroutineScope {
        val scenes = getSerializableDataToList("get_scene_list", "scenes")
        val automations = getSerializableDataToList("get_automation_list", "automations")
        // Automations come first, followed by scenes, in one concatenated list.
        return@coroutineScope automations + scenes
    }

    suspend fun getSupportedDeviceTypeList() = coroutineScope {
        return@coroutineScope callProvider(
            context,
            "get_supported_device_types",
            context.packageName,
            null,
        )?.getStringArrayList("devices") ?: listOf()
    }
}
