package tm

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

object BroadcastHelper {
    /** A broadcast of [action] to the app's own receivers, as an alarm or a view sends it. */
    @JvmStatic
    fun getPendingIntent(context: Context?, action: String): PendingIntent {
        val intent = Intent(action).setPackage(context!!.packageName)
        return PendingIntent.getBroadcast(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
