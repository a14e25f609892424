/*
 * Posts an offer to record the event when a reminder fires and the voice-recording preference is
 * on. launch logs and returns early when the preference is off, when no event id can be read, or
 * when the event row is gone. Otherwise it makes sure the notification channels exist. It then
 * posts a notification that cancels itself on tap and opens the sound recorder.
 */
package a20

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import android.provider.MediaStore
import androidx.core.app.NotificationCompat
import com.samsung.android.calendar.R
import pn.NotificationChannelHelper
import qs.Logger
import z.PreferenceHelper

/**
 * An event's reminder went off on time: with the "Voice recording" setting on, a notification
 * offers to record the event (a tap opens the device's sound recorder). The intent names the
 * event by its uri (content://com.android.calendar/events/ID) or its "event_id" extra.
 */
class ReminderAlarmTask(private val intent: Intent, private val context: Context) {

    fun launch() {
        if (!PreferenceHelper.getBoolean(context, KEY_VOICE_RECORDING, false)) {
            Logger.debug(TAG, "voice recording is off")
            return
        }
        val eventId = intent.data?.lastPathSegment?.toLongOrNull() ?: intent.getLongExtra("event_id", -1L)
        if (eventId < 0) {
            Logger.error(TAG, "no event in ${intent.data}")
            return
        }
        // The result is null when no row (or no cursor) comes back. A row with a null title gives
        // an empty string, so an untitled event still gets its notification.
        val title = context.contentResolver.query(
            ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId),
            arrayOf(CalendarContract.Events.TITLE), null, null, null
        )?.use { if (it.moveToFirst()) it.getString(0) ?: "" else null }
        if (title == null) {
            Logger.error(TAG, "event $eventId is gone")
            return
        }
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        // The channels are created before building, since the notification is posted on
        // CHANNEL_OTHER.
        NotificationChannelHelper.ensureChannels(context, manager)
        val record = Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val notification = NotificationCompat.Builder(context, NotificationChannelHelper.CHANNEL_OTHER)
            .setSmallIcon(R.drawable.stat_notify_calendar)
            .setContentTitle(context.getString(R.string.voice_recording_notification_title, title))
            .setContentText(context.getString(R.string.voice_recording_notification_text))
            .setContentIntent(PendingIntent.getActivity(context, eventId.toInt(), record, PendingIntent.FLAG_IMMUTABLE))
            .setAutoCancel(true)
            .build()
        // The tag and event id together identify the notification, so a second reminder for the
        // same event replaces the first. The same id is also the pending intent's request code.
        manager.notify(TAG, eventId.toInt(), notification)
    }

    companion object {
        private const val TAG = "ReminderAlarmTask"
        const val KEY_VOICE_RECORDING = "preferences_voice_recording"
    }
}
