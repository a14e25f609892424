/*
 * Opens the proxy detail screen for one event and answers through BixbyReplies.start, or answers
 * FAIL at once when eventId is absent, non-numeric or negative.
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

/** Shows the detail page of the event with the given eventId (and instance beginTime/endTime). */
class OpenEventPageHandler : ActionHandler() {
    override fun executeAction(context: Context, actionName: String, params: Bundle, callback: ResponseCallback) {
        val eventId = BixbyReplies.eventId(params)
        if (eventId < 0) {
            callback.onComplete(BixbyReplies.simple(FAIL, "no event id"))
            return
        }
        // Unlike the editor handler, the begin and end extras are always sent, as -1 when the
        // parameter is missing, so the receiving screen must read -1 as no instance time. NEW_TASK
        // lets the start happen from a non-activity context.
        val intent = Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId))
            .setClassName(context.packageName, BixbyReplies.DETAIL_PROXY_ACTIVITY)
            .putExtra("extra_event_id", eventId)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, BixbyReplies.long(params, "beginTime", -1L))
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, BixbyReplies.long(params, "endTime", -1L))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        callback.onComplete(BixbyReplies.start(context, intent, "no detail screen"))
    }
}
