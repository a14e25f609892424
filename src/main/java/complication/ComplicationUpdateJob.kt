package complication

import android.content.Context
import android.text.format.DateUtils
import java.util.concurrent.ConcurrentHashMap
import todaydata.TodayItem
import todaydata.TodayWidgetRepository

/**
 * Reads today's events of the shown calendars for the today complications ([kind] 2 big, 3 small)
 * and keeps them as what the lock screen's complication has to show, by kind.
 */
class ComplicationUpdateJob(
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        val day = widgetutil.WidgetUtils.startOfDay(System.currentTimeMillis()).timeInMillis
        if (context.checkSelfPermission(android.Manifest.permission.READ_CALENDAR) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            todayEvents.remove(kind)
            return
        }
        todayEvents[kind] = TodayWidgetRepository.queryRange(context, day, day + DateUtils.DAY_IN_MILLIS - 1, null)
    }

    companion object {
        @JvmField
        val todayEvents = ConcurrentHashMap<Int, List<TodayItem>>()
    }
}
