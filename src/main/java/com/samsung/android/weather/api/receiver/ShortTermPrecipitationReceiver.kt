/*
 * Reacts to a single forecast-change broadcast action. When the action matches, it calls
 * ReceiverSyncHandler.onForecastChange from a coroutine on the IO dispatcher, and any other action
 * is only logged.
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
class ShortTermPrecipitationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val isForecastChanged =
            intent.action == "com.samsung.android.weather.action.FORECAST_CHANGE_SYNC"
        Log.i("WPI", "onReceive] forecast change action : $isForecastChanged pkg : ${context.packageName}")

        if (!isForecastChanged) return
        // The handler runs off the main thread, where onReceive is invoked.
        CoroutineScope(Dispatchers.IO).launch {
            ReceiverSyncHandler.onForecastChange(context)
        }
    }
}
