package l8

import java.util.concurrent.ConcurrentHashMap
import todaydata.TodayItem

/**
 * The upcoming events last loaded for each complication widget (id -1: of all shown calendars,
 * drawn for a widget that has none loaded yet); a removed widget's entry is dropped.
 */
object WidgetIdRegistry {
    private val loaded = ConcurrentHashMap<Int, List<TodayItem>>()

    @JvmStatic
    fun put(widgetId: Int, items: List<TodayItem>) {
        loaded[widgetId] = items
    }

    @JvmStatic
    fun get(widgetId: Int): List<TodayItem>? = loaded[widgetId]

    @JvmStatic
    fun remove(widgetId: Int) {
        loaded.remove(widgetId)
    }

    @JvmStatic
    fun clear() {
        loaded.clear()
    }
}
