package wm

import android.content.Context
import android.text.format.DateUtils
import dv.ObservableCreator
import l8.WidgetIdRegistry
import todaydata.TodayItem
import todaydata.TodayWidgetRepository

/** The upcoming events of a brief-upcoming widget: those of the shown calendars from now to two weeks on. */
object WidgetDataSource {
    /** Loads off the main thread; the result is kept for the widget ([widgetId] -1: all shown calendars). */
    @JvmStatic
    fun load(context: Context, widgetId: Int): ObservableCreator.Single<List<TodayItem>> =
        ObservableCreator.create { query(context, widgetId) }

    @JvmStatic
    fun query(context: Context, widgetId: Int): List<TodayItem> {
        val now = System.currentTimeMillis()
        val items = TodayWidgetRepository.queryRange(context, now, now + 14 * DateUtils.DAY_IN_MILLIS, null)
            .filter { it.end > now }
            .sortedWith(compareBy<TodayItem> { it.begin }.thenBy { !it.allDay }.thenBy { it.title })
        WidgetIdRegistry.put(widgetId, items)
        return items
    }
}
