/*
 * Receives broadcasts and, only when the intent's action equals ACTION_WEATHER_DATA_SYNC, hands
 * the context and intent to DataSyncAction on an IO-dispatched coroutine; any other action is
 * logged and dropped.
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
import sync.DataSyncAction

@Keep
const val ACTION_WEATHER_DATA_SYNC = "com.samsung.android.weather.action.WEATHER_DATA_SYNC"

@Keep
class WeatherDataSyncReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.i("WPI2", "onReceive] secure data sync action : ${ACTION_WEATHER_DATA_SYNC == intent.action} pkg : ${context.packageName}")
        if (!ACTION_WEATHER_DATA_SYNC.equals(intent.action)) return
        // Sync runs off the main thread
        CoroutineScope(Dispatchers.IO).launch {
            // A new scope is built per broadcast and not kept, so nothing here cancels or awaits
            // on(), and onReceive returns before it finishes.
            DataSyncAction(context, intent).on()
        }
    }
}
