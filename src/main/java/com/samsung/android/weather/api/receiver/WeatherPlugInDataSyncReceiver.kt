/*
 * Accepts only one plug-in sync broadcast action and, on a match, calls
 * ReceiverSyncHandler.onPlugInDataSync inside a coroutine on the IO dispatcher. Other actions stop
 * after logging.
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
class WeatherPlugInDataSyncReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val isPlugInDataSync =
            intent.action == "com.sec.android.widgetapp.ap.accuweatherdaemon.action.SEND_INFO_TO_CLOCK"
        // The log line is written before the check, so rejected broadcasts are recorded too.
        Log.i("WPI", "onReceive] plugin data sync action : $isPlugInDataSync pkg : ${context.packageName}")

        if (!isPlugInDataSync) return
        CoroutineScope(Dispatchers.IO).launch {
            ReceiverSyncHandler.onPlugInDataSync(context)
        }
    }
}
