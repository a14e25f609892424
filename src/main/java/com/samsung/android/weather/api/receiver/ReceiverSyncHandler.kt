/*
 * Each trigger builds a DataSyncAction from the caller's context and an intent carrying that
 * trigger's action string, then runs its suspending on(), so callers must already be inside a
 * coroutine.
 */
package com.samsung.android.weather.api.receiver

import android.content.Context
import android.content.Intent
import sync.DataSyncAction

/** The syncs the weather SDK's receivers start: each stores the weather app's data again. */
object ReceiverSyncHandler {
    suspend fun onForecastChange(context: Context) =
        DataSyncAction(context, Intent("com.samsung.android.weather.action.FORECAST_CHANGE_SYNC")).on()

    /**
     * Unlike the other three triggers, this action string comes from a named constant instead of a
     * literal.
     */
    suspend fun onSecureDataSync(context: Context) =
        DataSyncAction(context, Intent(ACTION_WEATHER_DATA_SYNC)).on()

    suspend fun onPlugInDataSync(context: Context) =
        DataSyncAction(context, Intent("com.sec.android.widgetapp.ap.accuweatherdaemon.action.SEND_INFO_TO_CLOCK")).on()

    suspend fun onWearableDataSync(context: Context) =
        DataSyncAction(context, Intent("com.samsung.android.watch.weather.action.WEATHER_DATA_SYNC")).on()
}
