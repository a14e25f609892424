/*
 * Accepts only the wearable data-sync broadcast action and, on a match, calls
 * ReceiverSyncHandler.onWearableDataSync inside a coroutine on the IO dispatcher. Other actions
 * stop after logging.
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
class WeatherWearableDataSyncReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val isWearableDataSync =
            intent.action == "com.samsung.android.watch.weather.action.WEATHER_DATA_SYNC"
        Log.i("WPI", "onReceive] wearable data sync action : $isWearableDataSync pkg : ${context.packageName}")

        if (!isWearableDataSync) return
        // A new scope is made for each broadcast, and onReceive returns without waiting for the
        // launched work.
        CoroutineScope(Dispatchers.IO).launch {
            ReceiverSyncHandler.onWearableDataSync(context)
        }
    }
}
