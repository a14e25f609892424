package pending

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/** PendingIntents of the app's own broadcasts (the widgets' midnight and retry alarms). */
object PendingIntents {
    /** A broadcast of [action] to this package; one per action, updated in place. */
    @JvmStatic
    fun getPendingIntent(context: Context, action: String): PendingIntent =
        PendingIntent.getBroadcast(
            context, 0, Intent(action).setPackage(context.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
}
