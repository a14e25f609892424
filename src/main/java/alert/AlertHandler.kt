package alert

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract.CalendarAlerts

object AlertHandler {
    /**
     * Marks the event's fired alert as dismissed in the calendar provider: the alert with alertId,
     * or all of the event's fired alerts when alertId is -1.
     */
    @JvmStatic
    fun dismissAlert(eventId: Long, alertId: Long, context: Context, notify: Boolean): Int {
        val values = ContentValues()
        values.put(CalendarAlerts.STATE, CalendarAlerts.STATE_DISMISSED)
        val where: String
        val args: Array<String>
        if (alertId != -1L) {
            where = CalendarAlerts._ID + "=?"
            args = arrayOf(alertId.toString())
        } else {
            where = CalendarAlerts.EVENT_ID + "=? AND " + CalendarAlerts.STATE + "=?"
            args = arrayOf(eventId.toString(), CalendarAlerts.STATE_FIRED.toString())
        }
        val count = context.contentResolver.update(CalendarAlerts.CONTENT_URI, values, where, args)
        if (notify && count > 0) {
            context.sendBroadcast(android.content.Intent("com.samsung.android.calendar.DB_CHANGED").setPackage(context.packageName))
        }
        return count
    }
}
