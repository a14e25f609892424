package b3

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat

/**
 * A notification whose parts are set as properties: [notification] carries the small icon, then
 * the sub text, title and text; [build] makes it (ongoing, alerting once).
 */
class NotificationBuilder(private val context: Context, private val channelId: String) {
    val notification = Notification()
    var subText: CharSequence? = null
    var contentTitle: CharSequence? = null
    var contentText: CharSequence? = null

    fun build(): Notification = NotificationCompat.Builder(context, channelId)
        .setSmallIcon(notification.icon)
        .setSubText(subText)
        .setContentTitle(contentTitle)
        .setContentText(contentText)
        .setOngoing(true)
        .setOnlyAlertOnce(true)
        .build()

    companion object {
        private const val MAX_LENGTH = 5 * 1024

        /** The text cut to the length a notification shows. */
        @JvmStatic
        fun toStyledText(text: CharSequence?): CharSequence? =
            if (text != null && text.length > MAX_LENGTH) text.subSequence(0, MAX_LENGTH) else text
    }
}
