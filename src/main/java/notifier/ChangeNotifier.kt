package notifier

import android.content.Context
import android.content.Intent
import android.util.Log
import events.ChangeEvents

/** Tells the weather SDK's observers that the weather app's data changed. */
object ChangeNotifier {
    suspend fun notifyChange(context: Context, intent: Intent) {
        Log.i("WPI2", "notifyChange ${intent.action} pkg : ${context.packageName}")
        d30.ChangeIntents.flow.emit(intent)
        ChangeEvents.flow.emit(Unit)
    }

    suspend fun notify(context: Context, intent: Intent) = notifyChange(context, intent)
}
