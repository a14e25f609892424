/*
 * Reads one event's title, time range and location, formats them as plain text and opens the
 * system share chooser with it. The answer is FAIL for a bad id, a missing event, a
 * SecurityException from the query or no activity for the chooser, and SUCCESS once the chooser
 * starts.
 */
package ie

import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.text.format.DateUtils
import com.samsung.android.sdk.bixby2.action.ActionHandler
import com.samsung.android.sdk.bixby2.action.ResponseCallback
import ie.BixbyReplies.FAIL
import ie.BixbyReplies.SUCCESS
import qs.Logger

/** Shares the event with the given eventId as text (title, time, location) through the share sheet. */
class ShareEventHandler : ActionHandler() {
    override fun executeAction(context: Context, actionName: String, params: Bundle, callback: ResponseCallback) {
        val eventId = BixbyReplies.eventId(params)
        if (eventId < 0) {
            callback.onComplete(BixbyReplies.simple(FAIL, "no event id"))
            return
        }
        val answer = try {
            val text = eventText(context, eventId)
            if (text == null) {
                BixbyReplies.simple(FAIL, "event not found")
            } else {
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                // The chooser gets no title; NEW_TASK lets it start from a non-activity context.
                context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                BixbyReplies.simple(SUCCESS, null)
            }
        } catch (e: SecurityException) {
            Logger.error("ShareEventHandler", "no permission", e)
            BixbyReplies.simple(FAIL, "permission denied")
        } catch (e: ActivityNotFoundException) {
            Logger.error("ShareEventHandler", "no share target", e)
            BixbyReplies.simple(FAIL, "no share target")
        }
        callback.onComplete(answer)
    }

    private fun eventText(context: Context, eventId: Long): String? {
        val projection = arrayOf(CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART,
            CalendarContract.Events.DTEND, CalendarContract.Events.ALL_DAY, CalendarContract.Events.EVENT_LOCATION)
        // A null or empty cursor gives null, answered as "event not found"; the return inside use
        // leaves eventText directly, and use still closes the cursor.
        return context.contentResolver.query(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId),
            projection, null, null, null)?.use { cursor ->
            if (!cursor.moveToFirst()) {
                return null
            }
            val start = cursor.getLong(1)
            // Recurring events in the calendar provider keep a duration instead of DTEND, so a
            // null end falls back to the start and the range shows one point.
            val end = if (cursor.isNull(2)) start else cursor.getLong(2)
            var flags = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
            // All-day times are stored at UTC midnight, so FORMAT_UTC keeps the date from moving
            // back a day in zones west of UTC and no time is shown; timed events show their time
            // in the device zone.
            flags = if (cursor.getInt(3) != 0) flags or DateUtils.FORMAT_UTC else flags or DateUtils.FORMAT_SHOW_TIME
            buildString {
                append(cursor.getString(0) ?: "")
                append('\n').append(DateUtils.formatDateRange(context, start, end, flags))
                // The location line is added only when present and non-empty; a null title gives
                // an empty first line.
                cursor.getString(4)?.takeIf { it.isNotEmpty() }?.let { append('\n').append(it) }
            }
        }
    }
}
