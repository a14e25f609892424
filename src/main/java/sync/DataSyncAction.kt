package sync

import android.content.Context
import android.content.Intent
import android.util.Log
import notifier.ChangeNotifier
import provider.WeatherFallbackSource

/** What a data-sync broadcast of the weather app does: stores its forecast again and tells the observers. */
class DataSyncAction(private val context: Context, private val intent: Intent) {
    suspend fun on() {
        val weathers = WeatherFallbackSource.sync(context)
        Log.i("WPI2", "data sync stored ${weathers?.size ?: 0} locations")
        if (weathers != null) {
            ChangeNotifier.notifyChange(context, intent)
        }
    }
}
