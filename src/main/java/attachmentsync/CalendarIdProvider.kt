package attachmentsync

import android.content.Context
import android.provider.CalendarContract

/**
 * The Google calendars of the calendar provider: their local ids and, for one id, the account and
 * the calendar's id on the server.
 */
class CalendarIdProvider(private val context: Context) {
    /** Local ids of every calendar of a Google account, in id order. */
    fun allCalendarIds(): List<Long> {
        val ids = mutableListOf<Long>()
        context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            arrayOf(CalendarContract.Calendars._ID),
            CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
            arrayOf(GOOGLE_ACCOUNT_TYPE),
            CalendarContract.Calendars._ID,
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0))
            }
        }
        return ids
    }

    /**
     * The account and server id of a Google calendar, or null when the id is no Google calendar.
     * The server id is the calendar's sync id, else its owner account (a primary calendar's id).
     */
    fun remoteCalendar(calendarId: Long): RemoteCalendar? {
        context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            arrayOf(
                CalendarContract.Calendars.ACCOUNT_NAME,
                CalendarContract.Calendars._SYNC_ID,
                CalendarContract.Calendars.OWNER_ACCOUNT,
            ),
            CalendarContract.Calendars._ID + "=? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
            arrayOf(calendarId.toString(), GOOGLE_ACCOUNT_TYPE),
            null,
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val account = cursor.getString(0) ?: return null
                val remoteId = cursor.getString(1) ?: cursor.getString(2) ?: return null
                return RemoteCalendar(calendarId, account, remoteId)
            }
        }
        return null
    }

    data class RemoteCalendar(val localId: Long, val accountName: String, val remoteId: String)

    companion object {
        const val GOOGLE_ACCOUNT_TYPE = "com.google"
    }
}
