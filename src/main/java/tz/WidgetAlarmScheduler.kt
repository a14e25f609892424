/*
 * Computes the next local midnight and sets or cancels a one-shot alarm for a PendingIntent.
 */
package tz

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import java.util.Calendar

/** The widgets' day-change alarm. */
object WidgetAlarmScheduler {
    /** The next local midnight, in millis. */
    @JvmStatic
    fun getNextMidnight(context: Context?): Long {
        val c = Calendar.getInstance()
        // Moving a day ahead first, then zeroing the time, turns 23:30 of day D into 00:00:00.000
        // of day D+1; the context is not used.
        c.add(Calendar.DAY_OF_YEAR, 1)
        c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        return c.timeInMillis
    }

    @JvmStatic
    fun setAlarm(context: Context?, time: Long, operation: PendingIntent) {
        val alarms = context!!.getSystemService(AlarmManager::class.java)
        // RTC does not wake a sleeping device.
        alarms.set(AlarmManager.RTC, time, operation)
    }

    @JvmStatic
    fun cancelAlarm(context: Context?, operation: PendingIntent) {
        context!!.getSystemService(AlarmManager::class.java).cancel(operation)
    }
}
