package synctasks

import android.content.Context

import attachmentsync.AttachmentSource
import attachmentsync.CalendarIdProvider
import attachmentsync.ExtendedPropertySync
import attachmentsync.SyncStateStore

import com.google.api.services.calendar.model.Event

import kotlinx.coroutines.CoroutineScope

import qs.Logger

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * A sync that needs only a context, picked by [kind]: [KIND_CONFERENCE] (6) brings the conference
 * links of Google events in line with the server, kept in the events' extended property
 * "hangoutLink" (read by the sticker provider to mark video meetings). [completion], when given,
 * is resumed when the sync is done.
 */
class ContextSyncTask(
    private val context: Context,
    private val kind: Int,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            when (kind) {
                KIND_CONFERENCE -> {
                    val calendars = CalendarIdProvider(context)
                    val changed = ExtendedPropertySync(
                        context, calendars, AttachmentSource(context),
                        SyncStateStore(context, "google_conference_sync"), "hangoutLink", "CalendarConference",
                    ) { event, _ -> conferenceLink(event) }.sync(calendars.allCalendarIds(), false, null)
                    Logger.log("CalendarConference", "conference links changed : $changed")
                }
                else -> Logger.warn("CalendarConference", "unknown sync : $kind")
            }
        } finally {
            completion?.resume(Unit)
        }
    }

    companion object {
        const val KIND_CONFERENCE = 6

        /** The event's Meet link, else the first video entry point of its conference. */
        @JvmStatic
        fun conferenceLink(event: Event): String? =
            event.hangoutLink ?: event.conferenceData?.entryPoints
                ?.firstOrNull { it.entryPointType == "video" }?.uri
    }
}
