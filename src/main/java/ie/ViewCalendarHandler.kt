package ie

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import com.samsung.android.sdk.bixby2.action.ActionHandler
import com.samsung.android.sdk.bixby2.action.ResponseCallback

/** Opens the calendar at the given time (millis; default: now), as the "time/<millis>" view intent. */
class ViewCalendarHandler : ActionHandler() {
    override fun executeAction(context: Context, actionName: String, params: Bundle, callback: ResponseCallback) {
        // A missing or non-numeric time falls back to now; a given value is used as is, so 0 opens
        // the epoch.
        val time = BixbyReplies.long(params, "time", System.currentTimeMillis())
        val uri = CalendarContract.CONTENT_URI.buildUpon().appendPath("time").also { ContentUris.appendId(it, time) }.build()
        // NEW_TASK lets the start happen from a non-activity context, and CLEAR_TOP reuses an open
        // main screen.
        val intent = Intent(Intent.ACTION_VIEW, uri)
            .setClassName(context.packageName, BixbyReplies.MAIN_ACTIVITY)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        callback.onComplete(BixbyReplies.start(context, intent, "no calendar screen"))
    }
}
