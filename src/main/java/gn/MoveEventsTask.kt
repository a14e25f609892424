/*
 * Runs once as a suspending block for one start of the move service. It updates the events one at
 * a time through the service's content resolver, reposts the service's notification after each
 * update, logs the count, and then stops the service for its start id.
 */
package gn

import android.app.NotificationManager
import android.content.ContentUris
import android.content.ContentValues
import android.os.Bundle
import android.provider.CalendarContract
import com.samsung.android.app.calendar.service.MoveEventService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import qs.Logger
import kotlin.coroutines.Continuation

/**
 * The move of [MoveEventService]: each event of [data]'s "event_ids" goes to the calendar
 * "calendar_id", the progress notification showing the share done; then the service stops.
 */
class MoveEventsTask(
    private val data: Bundle,
    private val service: MoveEventService,
    private val startId: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val ids = data.getLongArray(KEY_EVENT_IDS) ?: LongArray(0)
        val target = data.getLong(KEY_CALENDAR_ID, -1L)
        var moved = 0
        // A missing calendar id reads as -1, so no event is updated, but the log line and the stop
        // still run.
        if (target >= 0) {
            val values = ContentValues()
            values.put(CalendarContract.Events.CALENDAR_ID, target)
            ids.forEachIndexed { index, id ->
                moved += service.contentResolver.update(
                    ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id), values, null, null
                )
                // Integer division gives the share done after each update, so the second of three
                // events gives 66; an empty array never reaches this line, so the size is never 0
                // here.
                val percent = (index + 1) * 100 / ids.size
                service.notificationManager.notify(NOTIFICATION_ID, service.buildNotification(percent).build())
            }
        }
        Logger.info(TAG, "moved $moved of ${ids.size} events to calendar $target")
        withContext(Dispatchers.Main) {
            // stopSelf with a start id stops the service only when that id is its latest start, so
            // a move started later keeps it running.
            service.stopSelf(startId)
        }
    }

    companion object {
        private const val TAG = "MoveEvents"
        const val KEY_EVENT_IDS = "event_ids"
        const val KEY_CALENDAR_ID = "calendar_id"
        /** The service's foreground notification. */
        private const val NOTIFICATION_ID = 6
    }
}
