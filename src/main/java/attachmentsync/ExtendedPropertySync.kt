/*
 * sync resolves each calendar id to its account and server id, and syncCalendar reads that
 * calendar's changed events through AttachmentSource. It matches each event to its local row by
 * calendar and _SYNC_ID, then hands the computed value to write. write compares against the stored
 * value first, so only real changes touch the provider and count toward the total.
 */
package attachmentsync

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.CalendarContract

import com.google.api.services.calendar.model.Event

import qs.Logger

/**
 * Brings one extended property of the local copies of Google events in line with the server: for
 * each changed event, [valueOf] gives the property's value (null removes it). Sync tokens are
 * kept per calendar in [store]; an expired token starts a full read.
 */
class ExtendedPropertySync(
    private val context: Context,
    private val calendars: CalendarIdProvider,
    private val source: AttachmentSource,
    private val store: SyncStateStore,
    private val propertyName: String,
    private val tag: String,
    private val valueOf: (Event, String) -> String?,
) {
    /** Number of events whose property changed. [full] ignores the stored sync tokens. */
    fun sync(calendarIds: List<Long>, full: Boolean, eventSyncId: String?): Int {
        var changed = 0
        for (calendarId in calendarIds) {
            val calendar = calendars.remoteCalendar(calendarId)
            // Ids that are not Google calendars are logged and skipped, and they add nothing to
            // the count.
            if (calendar == null) {
                Logger.log(tag, "not a Google calendar : $calendarId")
                continue
            }
            // A calendar that throws adds nothing to the count, so the total covers only calendars
            // that finished.
            try {
                changed += syncCalendar(calendar, full, eventSyncId)
            } catch (e: Exception) {
                // One calendar failing (no token, no network, server error) leaves the others.
                Logger.error(tag, "sync failed for calendar $calendarId : ${e.message}")
            }
        }
        return changed
    }

    private fun syncCalendar(calendar: CalendarIdProvider.RemoteCalendar, full: Boolean, eventSyncId: String?): Int {
        // A single-event read ignores the token anyway and echoes it back as nextSyncToken, so
        // null keeps the stored token out of that path.
        val token = if (full || eventSyncId != null) null else store.syncToken(calendar.localId)
        val page = try {
            source.read(calendar, token, eventSyncId)
        } catch (e: AttachmentSource.SyncTokenExpiredException) {
            Logger.log(tag, "sync token expired, full sync of calendar ${calendar.localId}")
            // Expiry can only come from the list path, where eventSyncId is null, so this retry
            // reads every event. If the retry fails, the exception goes up to sync's catch.
            source.read(calendar, null, null)
        }
        var changed = 0
        for (event in page.events) {
            // Cancelled events are passed over, so a property already on their local copy stays as
            // it is.
            if (event.id == null || "cancelled" == event.status) continue
            // Events with no local row are skipped, yet the token saved below still moves past
            // them.
            val localId = localEventId(calendar.localId, event.id) ?: continue
            if (write(calendar, localId, valueOf(event, calendar.accountName))) changed++
        }
        // Saving after a single-event read would store null, which SyncStateStore treats as
        // removing the key. That would turn the next incremental sync into a full read.
        if (eventSyncId == null) {
            store.saveSyncToken(calendar.localId, page.nextSyncToken)
        }
        return changed
    }

    /**
     * Returns the first matching row's id, or null when there is no row or the provider gives no
     * cursor.
     */
    private fun localEventId(calendarId: Long, syncId: String): Long? {
        context.contentResolver.query(
            CalendarContract.Events.CONTENT_URI,
            arrayOf(CalendarContract.Events._ID),
            CalendarContract.Events.CALENDAR_ID + "=? AND " + CalendarContract.Events._SYNC_ID + "=?",
            arrayOf(calendarId.toString(), syncId),
            null,
        )?.use { cursor -> if (cursor.moveToFirst()) return cursor.getLong(0) }
        return null
    }

    /** Writes the value as the sync adapter of the account; true when it changed. */
    private fun write(calendar: CalendarIdProvider.RemoteCalendar, eventId: Long, value: String?): Boolean {
        // Writes go in as the account's sync adapter, with the account name and type passed along
        // with that flag.
        val uri = CalendarContract.ExtendedProperties.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, calendar.accountName)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarIdProvider.GOOGLE_ACCOUNT_TYPE)
            .build()
        val selection = CalendarContract.ExtendedProperties.EVENT_ID + "=? AND " +
            CalendarContract.ExtendedProperties.NAME + "=?"
        val args = arrayOf(eventId.toString(), propertyName)
        val old = current(uri, selection, args)
        // For example, null against null (no row, none wanted) or the same JSON twice returns
        // false with no write.
        if (old == value) return false
        val resolver = context.contentResolver
        // A null value deletes the row, a missing row gets an insert, and otherwise only VALUE is
        // updated.
        when {
            value == null -> resolver.delete(uri, selection, args)
            old == null -> resolver.insert(uri, ContentValues().apply {
                put(CalendarContract.ExtendedProperties.EVENT_ID, eventId)
                put(CalendarContract.ExtendedProperties.NAME, propertyName)
                put(CalendarContract.ExtendedProperties.VALUE, value)
            })
            else -> resolver.update(uri, ContentValues().apply {
                put(CalendarContract.ExtendedProperties.VALUE, value)
            }, selection, args)
        }
        return true
    }

    private fun current(uri: Uri, selection: String, args: Array<String>): String? {
        context.contentResolver.query(
            uri, arrayOf(CalendarContract.ExtendedProperties.VALUE), selection, args, null,
        )?.use { cursor -> if (cursor.moveToFirst()) return cursor.getString(0) }
        return null
    }
}
