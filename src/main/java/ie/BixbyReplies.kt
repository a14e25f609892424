/*
 * Shared helpers for the voice-action handlers: JSON answers built with one Gson instance, lenient
 * reading of Bundle parameters, activity starts that turn a missing screen into a FAIL answer, and
 * provider reads that turn calendar instances and their attendees into the JSON event model.
 * loadEvents queries the instances, then toEvent converts each row and runs a separate attendee
 * query for it.
 */
package ie

import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.provider.CalendarContract
import com.google.gson.Gson
import com.samsung.android.libcalendar.common.bixby.json.datetime.DateTimeImpl
import com.samsung.android.libcalendar.platform.bixby.json.SimpleResultInfo
import com.samsung.android.libcalendar.platform.bixby.json.event.Attendee
import com.samsung.android.libcalendar.platform.bixby.json.event.Event
import qs.Logger
import java.util.Calendar
import java.util.TimeZone

/** What the voice-action handlers share: their JSON answers, their parameters and event reads. */
internal object BixbyReplies {
    const val SUCCESS = "success"
    const val FAIL = "fail"

    /**
     * Activity classes in this app, started through setClassName with the app's own package name.
     */
    const val DETAIL_PROXY_ACTIVITY = "com.samsung.android.app.calendar.activity.DetailProxyActivity"
    const val DETAIL_ACTIVITY = "com.samsung.android.app.calendar.activity.DetailActivity"
    const val MAIN_ACTIVITY = "com.samsung.android.app.calendar.activity.MainActivity"

    val gson = Gson()

    fun simple(result: String, description: String?): String = gson.toJson(SimpleResultInfo(result, description))

    /** Starts the screen; the answer tells whether there was one ([missing] names what was not found). */
    fun start(context: Context, intent: Intent, missing: String): String = try {
        // Only ActivityNotFoundException becomes a FAIL answer; missing is used both as the log
        // message and as the description.
        context.startActivity(intent)
        simple(SUCCESS, null)
    } catch (e: ActivityNotFoundException) {
        Logger.error("BixbyReplies", missing, e)
        simple(FAIL, missing)
    }

    /** A parameter given as a number or as its text; [defaultValue] when absent or not a number. */
    fun long(params: Bundle, key: String, defaultValue: Long): Long =
        params.get(key)?.toString()?.trim()?.toLongOrNull() ?: defaultValue

    /**
     * Any stored value comes back as its text, so a number gives its digits; null when the key is
     * absent.
     */
    fun string(params: Bundle, key: String): String? = params.get(key)?.toString()

    /**
     * Absent or non-numeric ids give -1, which callers treat as missing; for example " 42 " gives
     * 42 after trimming, while "4.2" gives -1.
     */
    fun eventId(params: Bundle): Long = long(params, "eventId", -1L)

    fun appVersion(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    /**
     * The instances that overlap [begin, end), in start order; with a [title] only those whose
     * title contains it (case-insensitive).
     */
    fun loadEvents(context: Context, begin: Long, end: Long, title: String?): List<Event> {
        // The instances URI takes the range as two path segments, begin then end, in millis.
        val uri = CalendarContract.Instances.CONTENT_URI.buildUpon().also {
            ContentUris.appendId(it, begin)
            ContentUris.appendId(it, end)
        }.build()
        // An empty title counts as none, so every instance in the range is returned; otherwise %
        // on both sides matches the title anywhere, e.g. "gym" matches "Morning gym class".
        val selection = if (title.isNullOrEmpty()) null else CalendarContract.Instances.TITLE + " LIKE ?"
        val args = if (title.isNullOrEmpty()) null else arrayOf("%$title%")
        val events = ArrayList<Event>()
        context.contentResolver.query(uri, INSTANCE_PROJECTION, selection, args,
            CalendarContract.Instances.BEGIN + " ASC")?.use { cursor ->
            while (cursor.moveToNext()) {
                events.add(toEvent(context, cursor))
            }
        }
        return events
    }

    private fun toEvent(context: Context, cursor: Cursor): Event {
        // Indexes follow INSTANCE_PROJECTION: 0 event id, 1 title, 2 begin, 3 end, 4 all-day flag,
        // 5 location.
        val eventId = cursor.getLong(0)
        val allDay = cursor.getInt(4) != 0
        // All-day instances are stored in UTC; timed ones are shown in the device zone.
        val zone = if (allDay) "UTC" else TimeZone.getDefault().id
        // Attendees are read per row, so each instance of a recurring event runs its own attendee
        // query for the same event id.
        return Event(eventId, cursor.getString(1), cursor.getString(5), allDay,
            toDateTime(cursor.getLong(2), zone), toDateTime(cursor.getLong(3), zone),
            loadAttendees(context, eventId))
    }

    /** Months are one-based, as in the JSON date types. */
    private fun toDateTime(millis: Long, zone: String): DateTimeImpl {
        // Calendar.MONTH counts from 0, so a January instant gives 1; seconds are kept and
        // milliseconds dropped.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(zone))
        calendar.timeInMillis = millis
        return DateTimeImpl(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND), zone)
    }

    private fun loadAttendees(context: Context, eventId: Long): List<Attendee> {
        val attendees = ArrayList<Attendee>()
        context.contentResolver.query(CalendarContract.Attendees.CONTENT_URI,
            arrayOf(CalendarContract.Attendees.ATTENDEE_NAME, CalendarContract.Attendees.ATTENDEE_EMAIL),
            CalendarContract.Attendees.EVENT_ID + "=?", arrayOf(eventId.toString()), null)?.use { cursor ->
            while (cursor.moveToNext()) {
                // A null email becomes an empty string; the name is passed on as read.
                attendees.add(Attendee(cursor.getString(0), cursor.getString(1) ?: ""))
            }
        }
        return attendees
    }

    /**
     * toEvent reads these columns by position, so reordering or inserting here shifts every index
     * it uses.
     */
    private val INSTANCE_PROJECTION = arrayOf(
        CalendarContract.Instances.EVENT_ID,
        CalendarContract.Instances.TITLE,
        CalendarContract.Instances.BEGIN,
        CalendarContract.Instances.END,
        CalendarContract.Instances.ALL_DAY,
        CalendarContract.Instances.EVENT_LOCATION,
    )
}
