package com.samsung.android.app.calendar.sync.reminder

import android.content.Context
import android.provider.CalendarContract.CalendarAlerts
import com.samsung.android.libcalendar.platform.googlesync.db.CalendarDatabase
import dao.ReminderCache
import qs.Logger

/**
 * Rebuilds the reminder cache of the app's database from the reminders the calendar provider has scheduled
 * (one row per scheduled alert: its id, its event and its alarm time). Without calendar permission the cache
 * stays as it was.
 */
fun syncReminderCache(context: Context) {
    val entries = ArrayList<ReminderCache>()
    try {
        context.contentResolver.query(
            CalendarAlerts.CONTENT_URI,
            arrayOf(CalendarAlerts._ID, CalendarAlerts.EVENT_ID, CalendarAlerts.ALARM_TIME),
            CalendarAlerts.STATE + "=?",
            arrayOf(CalendarAlerts.STATE_SCHEDULED.toString()),
            CalendarAlerts.ALARM_TIME,
        )?.use { c ->
            while (c.moveToNext()) {
                entries.add(ReminderCache(c.getLong(0).toString(), c.getLong(1), c.getLong(2)))
            }
        }
    } catch (e: SecurityException) {
        Logger.e("ReminderCacheSync", "No calendar permission: " + e.message)
        return
    }
    CalendarDatabase.get(context).getReminderCacheDao().replaceAll(entries)
    Logger.i("ReminderCacheSync", "Cached reminders : " + entries.size)
}
