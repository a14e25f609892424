package attachmentsync

import android.content.Context

import com.google.api.services.calendar.model.Event
import com.google.gson.Gson
import com.samsung.android.libcalendar.platform.data.DriveAttachmentData

/**
 * Copies the Drive attachments of Google events into the calendar provider: each event's list is
 * kept as JSON (a list of [DriveAttachmentData]) in its extended property [PROPERTY_NAME].
 */
class AttachmentSyncer(
    context: Context,
    calendars: CalendarIdProvider,
    source: AttachmentSource,
    store: SyncStateStore,
) {
    private val gson = Gson()

    private val propertySync = ExtendedPropertySync(
        context, calendars, source, store, PROPERTY_NAME, "GSync", ::attachmentsJson,
    )

    /**
     * [syncType] [SYNC_TYPE_FULL] reads all events again, any other value only the changes;
     * [eventSyncId] limits the sync to that one event. Returns the number of events changed.
     */
    fun sync(calendarIds: List<Long>, syncType: Int, eventSyncId: String?): Int =
        propertySync.sync(calendarIds, syncType == SYNC_TYPE_FULL, eventSyncId)

    private fun attachmentsJson(event: Event, accountName: String): String? {
        val attachments = event.attachments
        if (attachments.isNullOrEmpty()) return null
        return gson.toJson(attachments.map {
            DriveAttachmentData(
                id = it.fileId,
                name = it.title,
                url = it.fileUrl,
                mimeType = it.mimeType,
                thumbnail = it.iconLink,
                accountName = accountName,
            )
        })
    }

    companion object {
        const val PROPERTY_NAME = "attachments"
        const val SYNC_TYPE_FULL = 1
    }
}
