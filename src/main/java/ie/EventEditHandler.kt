/*
 * Builds an editor intent from the action parameters and starts it, answering through
 * BixbyReplies.start. Type 0 inserts through the proxy screen; any other type edits an existing
 * event through the detail screen and answers FAIL early without an id. Title and times are added
 * the same way on both paths.
 */
package ie

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import com.samsung.android.sdk.bixby2.action.ActionHandler
import com.samsung.android.sdk.bixby2.action.ResponseCallback
import ie.BixbyReplies.FAIL

/**
 * Opens the event editor: [type] 0 AddEvent (a new event, prefilled with the given title,
 * beginTime, endTime), 1 EditEvent (the event with the given eventId).
 */
class EventEditHandler(private val type: Int) : ActionHandler() {
    override fun executeAction(context: Context, actionName: String, params: Bundle, callback: ResponseCallback) {
        // Only 0 selects the insert path; every other value is handled as an edit.
        val intent = if (type == 0) {
            Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .setClassName(context.packageName, BixbyReplies.DETAIL_PROXY_ACTIVITY)
        } else {
            val eventId = BixbyReplies.eventId(params)
            if (eventId < 0) {
                callback.onComplete(BixbyReplies.simple(FAIL, "no event id"))
                return
            }
            Intent(Intent.ACTION_EDIT, ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId))
                .setClassName(context.packageName, BixbyReplies.DETAIL_ACTIVITY)
                .putExtra("extra_event_id", eventId)
        }
        BixbyReplies.string(params, "title")?.let { intent.putExtra(CalendarContract.Events.TITLE, it) }
        val begin = BixbyReplies.long(params, "beginTime", -1L)
        val end = BixbyReplies.long(params, "endTime", -1L)
        // The -1 default marks a time as absent, so the extra is left out rather than sent as -1;
        // zero, the epoch, still counts as given.
        if (begin >= 0) intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin)
        if (end >= 0) intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end)
        // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TOP reuses
        // an existing instance by clearing the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        callback.onComplete(BixbyReplies.start(context, intent, "no editor"))
    }
}
