/*
 * Queries the calendar provider directly for events, lists writable calendars through
 * EventRepository, and starts the move through a bundle of ids. Every method reads its context
 * from the shared bridge, and move also tells the bridge that data changed.
 */
package ca0

import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.text.format.DateUtils
import com.samsung.android.app.calendar.service.MoveEventService
import gn.MoveEventsTask
import repository.EventRepository
import s7.ContextBridge

/**
 * The move-events screen's data: the events of the calendars the user may write, the calendars
 * they can go to, and the move itself, handed to [MoveEventService].
 */
class MoveEventsController(val bridge: ContextBridge) {
    class Item(val id: Long, val label: String)

    fun loadEvents(): List<Item> {
        val context = bridge.context
        val items = ArrayList<Item>()
        /**
         * Keeps rows of calendars with at least contributor access that are not marked deleted,
         * sorted by start time; a null cursor yields an empty list.
         */
        context.contentResolver.query(
            CalendarContract.Events.CONTENT_URI,
            arrayOf(
                CalendarContract.Events._ID, CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART,
                CalendarContract.Events.ALL_DAY, CalendarContract.Events.CALENDAR_DISPLAY_NAME
            ),
            "${CalendarContract.Events.CALENDAR_ACCESS_LEVEL}>=? AND ${CalendarContract.Events.DELETED}=?",
            arrayOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR.toString(), "0"),
            CalendarContract.Events.DTSTART
        )?.use {
            while (it.moveToNext()) {
                // All-day events are stored at UTC midnight, so formatting them in UTC stops the
                // date from shifting a day in zones west of UTC; timed events show date and time.
                val flags = DateUtils.FORMAT_SHOW_DATE or if (it.getInt(3) == 1) DateUtils.FORMAT_UTC else DateUtils.FORMAT_SHOW_TIME
                val time = DateUtils.formatDateTime(context, it.getLong(2), flags)
                // A null title or calendar name becomes empty, giving labels like "Lunch · date ·
                // Work".
                items.add(Item(it.getLong(0), "${it.getString(1) ?: ""} · $time · ${it.getString(4) ?: ""}"))
            }
        }
        return items
    }

    fun loadCalendars(): List<Item> =
        EventRepository(bridge.context).writableCalendars().map { Item(it.id, it.name) }

    /** Starts the move of [eventIds] to [calendarId] in the foreground service. */
    fun move(eventIds: LongArray, calendarId: Long) {
        val data = Bundle()
        data.putLongArray(MoveEventsTask.KEY_EVENT_IDS, eventIds)
        data.putLong(MoveEventsTask.KEY_CALENDAR_ID, calendarId)
        val context = bridge.context
        // The ids and target calendar travel under the MoveEventsTask keys inside a bundle stored
        // as the "data" extra.
        context.startForegroundService(Intent(context, MoveEventService::class.java).putExtra("data", data))
        // Runs right after the service is started, before the move itself has finished.
        bridge.notifyChanged()
    }
}
