package widgethelper

import java.util.function.Consumer
import todaydata.TodayItem

/** Hands a finished load of the desktop-mode widget to its updater ([kind] 0). */
class DexUpdateCallback(private val updater: DexWidgetUpdater, @JvmField val kind: Int) : Consumer<List<TodayItem>> {
    override fun accept(items: List<TodayItem>) {
        updater.publish(items)
    }
}
