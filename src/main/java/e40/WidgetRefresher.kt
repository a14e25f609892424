package e40

import android.appwidget.AppWidgetManager
import android.content.Context
import an.CountdownDataProvider
import n4.ProviderBase
import tm.BroadcastHelper
import tz.WidgetAlarmScheduler

/**
 * Redraws widgets of one kind by number (1 countdown, 2 brief-upcoming complications) and keeps their day-change alarm armed, so
 * what they count rolls over at midnight.
 */
object WidgetRefresher {
    private fun providerFor(type: Int): ProviderBase? = when (type) {
        1 -> CountdownDataProvider(4)
        else -> null
    }

    /** Type 2, the brief-upcoming complications: the big or the small one, by the widget's provider. */
    private fun complicationFor(appWidgetManager: AppWidgetManager, appWidgetId: Int): ProviderBase =
        if (appWidgetManager.getAppWidgetInfo(appWidgetId)?.provider?.className?.endsWith(".SmallComplicationWidgetReceiver") == true)
            kn.ComplicationProvider(3) else kn.ComplicationProvider(1)

    @JvmStatic
    fun updateWidgets(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray, type: Int) {
        if (type == 2) {
            appWidgetIds.forEach { complicationFor(appWidgetManager, it).update(context, appWidgetManager, it) }
            return
        }
        val provider = providerFor(type) ?: return
        for (id in appWidgetIds) {
            provider.update(context, appWidgetManager, id)
        }
    }

    @JvmStatic
    fun scheduleRefresh(context: Context, appWidgetIds: IntArray, type: Int) {
        if (appWidgetIds.isEmpty()) {
            return
        }
        val midnight = BroadcastHelper.getPendingIntent(context, "com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED")
        WidgetAlarmScheduler.setAlarm(context, WidgetAlarmScheduler.getNextMidnight(context), midnight)
    }
}
