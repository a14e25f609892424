package notification

import android.app.NotificationManager
import android.content.Context

object NotificationHelper {
    /** The heads-up alert of an event is posted under the event id as its notification id. */
    @JvmStatic
    fun cancelHeadsUp(context: Context, eventId: Long) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(eventId.toInt())
    }
}
