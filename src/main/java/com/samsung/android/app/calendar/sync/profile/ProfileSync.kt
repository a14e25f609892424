package com.samsung.android.app.calendar.sync.profile

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import android.provider.CalendarContract.Events
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import com.samsung.android.calendar.R
import com.samsung.android.calendar.secfeature.contract.CalendarContractSec
import qs.Logger
import java.time.LocalDate
import java.time.ZoneOffset

private const val TAG = "ProfileSyncReceiver"

/** The calendar that holds the contacts' events (birthdays, anniversaries). */
private const val MY_CALENDAR = "My calendar"

/** A contact event's date: "yyyy-MM-dd", "yyyyMMdd", or "--MM-dd" without a year. */
private val START_DATE = Regex("^(\\d{4}|-)-?(\\d{2})-?(\\d{2})")

/** The year given to a date without one (a leap year, so that 29 February stands). */
private const val NO_YEAR = 2000

private class ProfileEvent(val contactId: Long, val type: Int, val title: String, val dtStart: Long)

/**
 * Makes the owner's events in the calendar (the contact events of the contacts profile, in "My calendar")
 * match the profile's birthday, anniversary and other dates: one all-day yearly event each, titled with the
 * owner's name and the kind of date. A date the profile no longer has is deleted, a new one inserted, a
 * renamed owner retitled; the others stay as they are. Without a profile nothing is added; without the
 * contacts or calendar permission, or without "My calendar", nothing changes.
 */
fun syncProfileEvents(context: Context) {
    try {
        val calendarId = findMyCalendar(context)
        if (calendarId == null) {
            Logger.e(TAG, "No local calendar for the profile's events")
            return
        }
        val wanted = readProfileEvents(context)
        val resolver = context.contentResolver
        var updated = 0
        var deleted = 0
        resolver.query(
            Events.CONTENT_URI,
            arrayOf(Events._ID, Events.DTSTART, Events.TITLE, CalendarContractSec.EventsSec.CONTACT_EVENT_TYPE, "contact_id"),
            "contact_id>=? AND " + Events.DELETED + "=0",
            arrayOf(ContactsContract.Profile.MIN_ID.toString()),
            null,
        )?.use { c ->
            while (c.moveToNext()) {
                val id = c.getLong(0)
                val match = wanted.firstOrNull { it.dtStart == c.getLong(1) && it.type == c.getInt(3) }
                if (match == null) {
                    deleted += resolver.delete(Events.CONTENT_URI, Events._ID + "=?", arrayOf(id.toString()))
                    continue
                }
                wanted.remove(match)
                if (match.title != c.getString(2) || match.contactId != c.getLong(4)) {
                    val values = ContentValues()
                    values.put(Events.TITLE, match.title)
                    values.put("contact_id", match.contactId)
                    updated += resolver.update(Events.CONTENT_URI, values, Events._ID + "=?", arrayOf(id.toString()))
                }
            }
        }
        for (event in wanted) {
            val values = ContentValues()
            values.put(Events.CALENDAR_ID, calendarId)
            values.put(Events.TITLE, event.title)
            values.put(Events.DTSTART, event.dtStart)
            values.put(Events.DURATION, "P1D")
            values.put(Events.RRULE, "FREQ=YEARLY")
            values.put(Events.ALL_DAY, 1)
            values.put(Events.EVENT_TIMEZONE, "UTC")
            values.put(Events.HAS_ALARM, 0)
            values.put("contact_id", event.contactId)
            values.put(CalendarContractSec.EventsSec.CONTACT_EVENT_TYPE, event.type)
            resolver.insert(Events.CONTENT_URI, values)
        }
        Logger.i(TAG, "Profile events : " + wanted.size + " inserted, " + updated + " updated, " + deleted + " deleted")
    } catch (e: SecurityException) {
        Logger.e(TAG, "No contacts or calendar permission: " + e.message)
    }
}

private fun findMyCalendar(context: Context): Long? =
    context.contentResolver.query(
        CalendarContract.Calendars.CONTENT_URI,
        arrayOf(CalendarContract.Calendars._ID),
        CalendarContract.Calendars.ACCOUNT_NAME + "=? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
        arrayOf(MY_CALENDAR, CalendarContract.ACCOUNT_TYPE_LOCAL),
        null,
    )?.use { c -> if (c.moveToFirst()) c.getLong(0) else null }

private fun readProfileEvents(context: Context): MutableList<ProfileEvent> {
    val events = ArrayList<ProfileEvent>()
    context.contentResolver.query(
        ContactsContract.Profile.CONTENT_URI.buildUpon().appendPath(ContactsContract.Contacts.Data.CONTENT_DIRECTORY).build(),
        arrayOf(ContactsContract.Data.CONTACT_ID, CommonDataKinds.Event.START_DATE, CommonDataKinds.Event.TYPE,
            CommonDataKinds.Event.LABEL, ContactsContract.Data.DISPLAY_NAME),
        ContactsContract.Data.MIMETYPE + "=?",
        arrayOf(CommonDataKinds.Event.CONTENT_ITEM_TYPE),
        null,
    )?.use { c ->
        while (c.moveToNext()) {
            val date = START_DATE.find(c.getString(1) ?: "")
            if (date == null) {
                Logger.e(TAG, "Unreadable profile date : " + c.getString(1))
                continue
            }
            val (year, month, day) = date.destructured
            val start = try {
                LocalDate.of(if (year == "-") NO_YEAR else year.toInt(), month.toInt(), day.toInt())
            } catch (e: java.time.DateTimeException) {
                Logger.e(TAG, "Unreadable profile date : " + c.getString(1))
                continue
            }
            val type = c.getInt(2)
            val kind = if (type == CommonDataKinds.BaseTypes.TYPE_CUSTOM && !c.getString(3).isNullOrEmpty()) {
                c.getString(3)
            } else {
                context.getString(CommonDataKinds.Event.getTypeResource(type))
            }
            val title = context.getString(R.string.profile_event_title, c.getString(4) ?: "", kind)
            events.add(ProfileEvent(c.getLong(0), type, title, start.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()))
        }
    }
    return events
}
