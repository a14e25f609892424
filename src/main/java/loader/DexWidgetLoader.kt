package loader

import date.DateRange
import dexsource.DexDataSource
import java.util.function.Consumer
import todaydata.TodayItem

/**
 * Loads the desktop-mode widget's events of a range from its [dataSource] and tells its
 * [listener]; [state] counts the loads done, [lastIndex] is the index of the last event loaded
 * (-1: none), [config] the widget stores.
 */
class DexWidgetLoader : WidgetLoader() {
    @JvmField var state = 0
    @JvmField var lastIndex = -1
    @JvmField var dataSource: Any? = null
    @JvmField var listener: Any? = null
    @JvmField var config: Any? = null

    /** Readies a new load (a [keepState] load goes on counting from the last one). */
    fun prepare(keepState: Boolean) {
        if (!keepState) {
            state = 0
            lastIndex = -1
        }
    }

    /** The events of [range]; none when cancelled while loading. */
    fun load(range: DateRange): List<TodayItem> {
        cancelled = false
        val items = (dataSource as DexDataSource).query(range)
        if (cancelled) return emptyList()
        state++
        lastIndex = items.size - 1
        @Suppress("UNCHECKED_CAST")
        (listener as? Consumer<List<TodayItem>>)?.accept(items)
        return items
    }
}
