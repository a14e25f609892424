// Stand-in for the maker's context-awareness SDK preferred-values modules (maker-only SDK, not
// served): the API and the module of service version 3.0, which reads the service's provider.
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.values

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredValue

interface PreferredValuesModule {
    fun getPreferredValues(): List<PreferredValue>

    fun getPreferredValues(valuesId: Long): List<PreferredValue>

    fun getPreferredValuesForAllConditions(): List<PreferredValue>

    fun getPreferredValuesForTimeRange(timestamp: Long): List<PreferredValue>

    fun getPreferredValuesForTpoContext(tpoContext: TpoContext): List<PreferredValue>

    fun registerListener(listener: (Intent) -> Unit): BroadcastReceiver
}

val preferredValuesModules: List<Class<out PreferredValuesModule>> = listOf(V30PreferredValuesModule::class.java)

@RequireRunestone(version = "3.0")
class V30PreferredValuesModule : PreferredValuesModule {
    private val ctx by RunestoneSdkSL.inject<Context>()
    private val uri: Uri = Uri.parse("content://com.samsung.android.rubin.inferenceengine.preferred/values")

    private fun query(selection: String?, vararg args: String): List<PreferredValue> =
        ctx().contentResolver.query(uri, arrayOf("key", "value", "score"), selection, args, "score DESC")?.use {
            val values = ArrayList<PreferredValue>()
            while (it.moveToNext()) values.add(PreferredValue(it.getString(0), it.getString(1), it.getDouble(2)))
            values
        } ?: throw IllegalStateException("preferred values provider not found")

    override fun getPreferredValues() = query("condition IS NULL")

    override fun getPreferredValues(valuesId: Long) = query("values_id = ?", valuesId.toString())

    override fun getPreferredValuesForAllConditions() = query(null)

    override fun getPreferredValuesForTimeRange(timestamp: Long) =
        query("start_time <= ? AND end_time > ?", timestamp.toString(), timestamp.toString())

    override fun getPreferredValuesForTpoContext(tpoContext: TpoContext) =
        query("place IS ? OR occasion IS ?", tpoContext.place ?: "", tpoContext.occasion ?: "")

    override fun registerListener(listener: (Intent) -> Unit): BroadcastReceiver {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = listener(intent)
        }
        ctx().registerReceiver(receiver, IntentFilter("com.samsung.android.rubin.PREFERRED_VALUES_CHANGED"),
            Context.RECEIVER_EXPORTED)
        return receiver
    }
}
