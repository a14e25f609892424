/*
 * Reads and writes events through the platform calendar provider's content URIs. load() runs four
 * queries in turn, for the event row, its calendar's name, its reminders and its attendees, and
 * gathers them into one EventItem; loadItem() wraps it so a missing event fails with
 * NotFoundException. For a new event, save() must come before saveReminders(), since only then
 * does the item carry its id. delete() removes either the whole event or one occurrence.
 */
package repository

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract.Attendees
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Reminders
import disposable.DisposableSet
import loading.ItemTask
import java.util.TimeZone

/**
 * Events of the calendar provider as the detail screen shows and edits them: the event with its
 * calendar, reminders and attendees; saving a new or changed event; deleting one occurrence of a
 * repeating event or the whole event.
 */
class EventRepository(@JvmField val context: Context) {
    class NotFoundException(id: Long) : Exception("No event $id")

    class CalendarEntry(@JvmField val id: Long, @JvmField val name: String) {
        /**
         * Shows as its display name wherever it is turned into text.
         */
        override fun toString() = name
    }

    class EventItem {
        /**
         * -1 marks an item not yet stored; save() inserts it and writes the new id back here.
         */
        @JvmField var id = -1L
        @JvmField var title = ""
        @JvmField var begin = 0L
        @JvmField var end = 0L
        @JvmField var allDay = false
        @JvmField var location = ""
        @JvmField var description = ""
        @JvmField var calendarId = -1L
        @JvmField var calendarName = ""
        @JvmField var rrule: String? = null
        @JvmField var timezone: String? = null
        /** The event's sticker, "local_N" for sticker_type N; "" for none. */
        @JvmField var sticker = ""
        /** The place's coordinates in microdegrees; null for none. */
        @JvmField var latitude: Int? = null
        @JvmField var longitude: Int? = null
        @JvmField val reminderMinutes = ArrayList<Int>()
        @JvmField val attendees = ArrayList<xx.Attendee>()
        /**
         * An empty or missing rule counts as not repeating.
         */
        val isRecurring: Boolean get() = !rrule.isNullOrEmpty()
    }

    private val disposables = DisposableSet()

    /**
     * A missing event is turned into NotFoundException rather than a null result.
     */
    fun loadItem(id: Long): ItemTask<EventItem> = ItemTask { load(id) ?: throw NotFoundException(id) }

    fun load(id: Long): EventItem? {
        val resolver = context.contentResolver
        val item = EventItem()
        resolver.query(
            ContentUris.withAppendedId(Events.CONTENT_URI, id),
            arrayOf(Events.TITLE, Events.DTSTART, Events.DTEND, Events.ALL_DAY, Events.EVENT_LOCATION,
                Events.DESCRIPTION, Events.CALENDAR_ID, Events.RRULE, Events.EVENT_TIMEZONE, Events.DURATION,
                "sticker_type", "latitude", "longitude"),
            null, null, null
        )?.use { c ->
            if (!c.moveToFirst()) return null
            // Column indices follow the order of the projection above.
            item.id = id
            item.title = c.getString(0).orEmpty()
            item.begin = c.getLong(1)
            // Repeating events store DURATION in place of DTEND; for example, "PT1H" adds
            // 3,600,000 ms to the begin.
            item.end = if (c.isNull(2)) item.begin + durationMillis(c.getString(9)) else c.getLong(2)
            item.allDay = c.getInt(3) != 0
            item.location = c.getString(4).orEmpty()
            item.description = c.getString(5).orEmpty()
            item.calendarId = c.getLong(6)
            item.rrule = c.getString(7)
            item.timezone = c.getString(8)
            // A sticker_type of 0 leaves the sticker empty.
            if (c.getInt(10) > 0) item.sticker = "local_" + c.getInt(10)
            if (!c.isNull(11)) item.latitude = c.getInt(11)
            if (!c.isNull(12)) item.longitude = c.getInt(12)
        } ?: return null
        // A missing calendar row leaves the name empty rather than failing the load.
        resolver.query(ContentUris.withAppendedId(Calendars.CONTENT_URI, item.calendarId),
            arrayOf(Calendars.CALENDAR_DISPLAY_NAME), null, null, null)?.use { c ->
            if (c.moveToFirst()) item.calendarName = c.getString(0).orEmpty()
        }
        // Sorted by minutes, so the reminder closest to the start comes first.
        resolver.query(Reminders.CONTENT_URI, arrayOf(Reminders.MINUTES), Reminders.EVENT_ID + "=?",
            arrayOf(id.toString()), Reminders.MINUTES)?.use { c ->
            while (c.moveToNext()) item.reminderMinutes.add(c.getInt(0))
        }
        // Each attendee row gives its email, name and type (as text), in that order, to the
        // constructor.
        resolver.query(Attendees.CONTENT_URI, arrayOf(Attendees.ATTENDEE_NAME, Attendees.ATTENDEE_EMAIL, Attendees.ATTENDEE_TYPE),
            Attendees.EVENT_ID + "=?", arrayOf(id.toString()), null)?.use { c ->
            while (c.moveToNext()) item.attendees.add(xx.Attendee(c.getString(1), c.getString(0), c.getInt(2).toString()))
        }
        return item
    }

    /** Calendars the user may add events to, in provider order. */
    fun writableCalendars(): List<CalendarEntry> {
        val result = ArrayList<CalendarEntry>()
        // Contributor access or higher is required to add events; results are sorted by _ID.
        context.contentResolver.query(Calendars.CONTENT_URI, arrayOf(Calendars._ID, Calendars.CALENDAR_DISPLAY_NAME),
            Calendars.CALENDAR_ACCESS_LEVEL + ">=?", arrayOf(Calendars.CAL_ACCESS_CONTRIBUTOR.toString()), Calendars._ID)?.use { c ->
            while (c.moveToNext()) result.add(CalendarEntry(c.getLong(0), c.getString(1).orEmpty()))
        }
        return result
    }

    /**
     * Inserts a new event (id -1) or updates the event; returns its id. A repeating event keeps its
     * length as DURATION, as the provider wants, instead of DTEND.
     */
    fun save(item: EventItem): Long {
        val values = ContentValues()
        values.put(Events.TITLE, item.title)
        values.put(Events.DTSTART, item.begin)
        values.put(Events.ALL_DAY, if (item.allDay) 1 else 0)
        values.put(Events.EVENT_LOCATION, item.location)
        values.put(Events.DESCRIPTION, item.description)
        values.put(Events.CALENDAR_ID, item.calendarId)
        // All-day events are stored in UTC; other events use the item's zone, or the device's zone
        // when the item has none.
        values.put(Events.EVENT_TIMEZONE, if (item.allDay) "UTC" else item.timezone ?: TimeZone.getDefault().id)
        values.put(Events.RRULE, item.rrule)
        // "local_3" stores 3; an empty or unreadable sticker stores 0.
        values.put("sticker_type", item.sticker.removePrefix("local_").toIntOrNull() ?: 0)
        values.put("latitude", item.latitude)
        values.put("longitude", item.longitude)
        // Example: a repeating event from 10:00 to 11:30 stores "P5400S" and a null DTEND. A
        // single event does the reverse, so neither column keeps an old value.
        if (item.isRecurring) {
            values.putNull(Events.DTEND)
            values.put(Events.DURATION, "P" + (item.end - item.begin) / 1000 + "S")
        } else {
            values.put(Events.DTEND, item.end)
            values.putNull(Events.DURATION)
        }
        val resolver = context.contentResolver
        if (item.id == -1L) {
            // The provider's new row URI ends with the id; a null URI means nothing was inserted.
            val uri = resolver.insert(Events.CONTENT_URI, values) ?: throw IllegalStateException("Event not inserted")
            item.id = ContentUris.parseId(uri)
        } else {
            // The item already has its id, so that id is returned unchanged.
            resolver.update(ContentUris.withAppendedId(Events.CONTENT_URI, item.id), values, null, null)
        }
        return item.id
    }

    /** Replaces the event's reminders (minutes before, method) and sets whether it has an alarm. */
    fun saveReminders(id: Long, reminders: List<reminderitem.ReminderItem>) {
        val resolver = context.contentResolver
        // All old reminders go first, so the given list replaces them; an empty list leaves none
        // and clears HAS_ALARM.
        resolver.delete(Reminders.CONTENT_URI, Reminders.EVENT_ID + "=?", arrayOf(id.toString()))
        for (reminder in reminders) {
            val values = ContentValues()
            values.put(Reminders.EVENT_ID, id)
            // ReminderItem keeps the minutes in id and the method in type.
            values.put(Reminders.MINUTES, reminder.id)
            values.put(Reminders.METHOD, reminder.type)
            resolver.insert(Reminders.CONTENT_URI, values)
        }
        val event = ContentValues()
        event.put(Events.HAS_ALARM, if (reminders.isEmpty()) 0 else 1)
        resolver.update(ContentUris.withAppendedId(Events.CONTENT_URI, id), event, null, null)
    }

    /**
     * Deletes the whole event, or for a repeating event with all false only the occurrence that
     * begins at instanceBegin (the provider keeps it as a cancelled exception).
     */
    fun delete(item: EventItem, instanceBegin: Long, all: Boolean): Boolean {
        val resolver = context.contentResolver
        // A single event, or all occurrences at once, deletes the event row; the result is true
        // only if a row was removed.
        if (!item.isRecurring || all) {
            return resolver.delete(ContentUris.withAppendedId(Events.CONTENT_URI, item.id), null, null) > 0
        }
        val values = ContentValues()
        // The exception row names the occurrence by its original start; the result is true when
        // the provider returns a URI.
        values.put(Events.ORIGINAL_INSTANCE_TIME, instanceBegin)
        values.put(Events.STATUS, Events.STATUS_CANCELED)
        return resolver.insert(ContentUris.withAppendedId(Events.CONTENT_EXCEPTION_URI, item.id), values) != null
    }

    fun cancel() {
        // Clears the set of disposables this repository keeps.
        disposables.clear()
    }

    companion object {
        /** RFC 5545 durations as the provider writes them: "P3600S", "PT1H", "P1D". */
        @JvmStatic
        fun durationMillis(duration: String?): Long {
            if (duration.isNullOrEmpty()) return 0L
            // Any part may be left out, and the T is optional; a string that doesn't fully match
            // counts as zero length.
            val m = Regex("P(?:(\\d+)W)?(?:(\\d+)D)?(?:T?(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?)?").matchEntire(duration) ?: return 0L
            val (w, d, h, min, s) = m.destructured
            fun n(x: String) = if (x.isEmpty()) 0L else x.toLong()
            // Example: "P1DT2H" is (1 × 24 + 2) × 3600 × 1000 = 93,600,000 ms, and "P3600S" is
            // 3,600,000.
            return ((((n(w) * 7 + n(d)) * 24 + n(h)) * 60 + n(min)) * 60 + n(s)) * 1000L
        }
    }
}
