/*
 * Finds a group's calendar row by its sync id and owner account through the content resolver. save
 * calls load first, then either updates that row's name and colour or inserts a new owned, syncing
 * row with the account fields. After release drops the context, both load and save return null.
 */
package sharedcalendar

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import com.samsung.android.libcalendar.common.data.GroupCalendarData

/**
 * Reads and writes the calendar of a shared (group) calendar: the row with the group's id as its
 * sync id under the owner's account. Saving a group with no calendar yet creates it.
 */
class SharedCalendarLoader(context: Context, @JvmField val groupId: String?, @JvmField val ownerAccount: String?) {
    /**
     * Application context, nulled by release; once it is null, load and save return null without
     * querying.
     */
    private var context: Context? = context.applicationContext

    class Stored(@JvmField val id: Long, @JvmField val name: String?, @JvmField val color: Int)

    fun load(): Stored? {
        val resolver = context?.contentResolver ?: return null
        /**
         * A null or empty group id matches no calendar, so no query is made.
         */
        if (groupId.isNullOrEmpty()) return null
        /**
         * A null owner account is queried as the empty string. Only the first matching row is
         * read, with columns taken in projection order.
         */
        resolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            arrayOf(CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CalendarContract.Calendars.CALENDAR_COLOR),
            CalendarContract.Calendars._SYNC_ID + "=? AND " + CalendarContract.Calendars.OWNER_ACCOUNT + "=?",
            arrayOf(groupId, ownerAccount ?: ""),
            null
        )?.use { c ->
            if (c.moveToFirst()) return Stored(c.getLong(0), c.getString(1), c.getInt(2))
        }
        return null
    }

    /** Renames and recolours the group's calendar, or creates it; the stored row, or null when nothing could be written. */
    fun save(group: GroupCalendarData, name: String, color: Int): Stored? {
        val resolver = context?.contentResolver ?: return null
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name)
            put(CalendarContract.Calendars.CALENDAR_COLOR, color)
        }
        // An existing row is updated in place; only a missing row falls through to the insert
        // below.
        val current = load()
        if (current != null) {
            val count = resolver.update(ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, current.id), values, null, null)
            // Zero rows changed counts as a failure and returns null.
            return if (count > 0) Stored(current.id, name, color) else null
        }
        // The new row carries the account, owner and sync id, which are the fields load matches on
        // later.
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, group.accountName)
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, group.accountType)
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ownerAccount)
        values.put(CalendarContract.Calendars._SYNC_ID, groupId)
        values.put(CalendarContract.Calendars.VISIBLE, if (group.visible) 1 else 0)
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
        // A null uri from the insert means nothing was written.
        val uri = resolver.insert(CalendarContract.Calendars.CONTENT_URI, values) ?: return null
        return Stored(ContentUris.parseId(uri), name, color)
    }

    fun release() {
        context = null
    }
}
