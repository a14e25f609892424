package gg

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract.Attendees
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events

/**
 * Reads an invitation (event, calendar owner, attendees) from the calendar provider and writes the
 * user's answer to it. The user is the attendee whose e-mail is the owner account of the event's
 * calendar.
 */
class InvitationRepository(@JvmField val context: Context, @JvmField val readOnly: Boolean) {

    class AttendeeRow(
        @JvmField val id: Long,
        @JvmField val name: String?,
        @JvmField val email: String?,
        @JvmField val status: Int,
        @JvmField val type: Int
    )

    class Invitation(
        @JvmField val eventId: Long,
        @JvmField val title: String?,
        @JvmField val begin: Long,
        @JvmField val end: Long,
        @JvmField val allDay: Boolean,
        @JvmField val location: String?,
        @JvmField val organizer: String?,
        @JvmField val calendarName: String?,
        @JvmField val ownerAccount: String?,
        @JvmField val attendees: List<AttendeeRow>
    ) {
        /** The user's own row, or null when the user is not among the attendees. */
        val self: AttendeeRow?
            get() = attendees.firstOrNull { ownerAccount != null && it.email.equals(ownerAccount, ignoreCase = true) }
    }

    /** Null when the event does not exist. */
    fun load(eventId: Long): Invitation? {
        val resolver = context.contentResolver
        val uri = ContentUris.withAppendedId(Events.CONTENT_URI, eventId)
        var calendarId = -1L
        var title: String? = null
        var begin = 0L
        var end = 0L
        var allDay = false
        var location: String? = null
        var organizer: String? = null
        resolver.query(
            uri,
            arrayOf(Events.TITLE, Events.DTSTART, Events.DTEND, Events.ALL_DAY, Events.EVENT_LOCATION, Events.ORGANIZER, Events.CALENDAR_ID),
            null, null, null
        )?.use { c ->
            if (!c.moveToFirst()) return null
            title = c.getString(0)
            begin = c.getLong(1)
            end = c.getLong(2)
            allDay = c.getInt(3) != 0
            location = c.getString(4)
            organizer = c.getString(5)
            calendarId = c.getLong(6)
        } ?: return null
        var calendarName: String? = null
        var owner: String? = null
        resolver.query(
            ContentUris.withAppendedId(Calendars.CONTENT_URI, calendarId),
            arrayOf(Calendars.CALENDAR_DISPLAY_NAME, Calendars.OWNER_ACCOUNT),
            null, null, null
        )?.use { c ->
            if (c.moveToFirst()) {
                calendarName = c.getString(0)
                owner = c.getString(1)
            }
        }
        val attendees = ArrayList<AttendeeRow>()
        resolver.query(
            Attendees.CONTENT_URI,
            arrayOf(Attendees._ID, Attendees.ATTENDEE_NAME, Attendees.ATTENDEE_EMAIL, Attendees.ATTENDEE_STATUS, Attendees.ATTENDEE_TYPE),
            Attendees.EVENT_ID + "=?", arrayOf(eventId.toString()), null
        )?.use { c ->
            while (c.moveToNext()) {
                attendees.add(AttendeeRow(c.getLong(0), c.getString(1), c.getString(2), c.getInt(3), c.getInt(4)))
            }
        }
        return Invitation(eventId, title, begin, end, allDay, location, organizer, calendarName, owner, attendees)
    }

    /**
     * Writes the user's answer (Attendees.ATTENDEE_STATUS_ACCEPTED, _TENTATIVE or _DECLINED) to the
     * user's attendee row. False when the repository is read-only or the user is not invited.
     */
    fun respond(invitation: Invitation, status: Int): Boolean {
        if (readOnly) return false
        val self = invitation.self ?: return false
        val values = ContentValues()
        values.put(Attendees.ATTENDEE_STATUS, status)
        return context.contentResolver.update(
            ContentUris.withAppendedId(Attendees.CONTENT_URI, self.id), values, null, null
        ) > 0
    }
}
