/*
 * Reacts to a single data-sync broadcast action. When it matches,
 * ReceiverSyncHandler.onSecureDataSync is called from a coroutine on the IO dispatcher, and other
 * actions are only logged.
 */
package com.samsung.android.weather.api.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.annotation.Keep

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Keep
class WeatherDataSyncSecureReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // An intent with a null action compares false and is ignored.
        val isSecureDataSync =
            intent.action == "com.samsung.android.weather.action.WEATHER_DATA_SYNC"
        Log.i("WPI", "onReceive] secure data sync action : $isSecureDataSync pkg : ${context.packageName}")

        if (!isSecureDataSync) return
        CoroutineScope(Dispatchers.IO).launch {
            ReceiverSyncHandler.onSecureDataSync(context)
        }
    }
}
