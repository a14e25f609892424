package dextask

import date.DateRange
import java.util.concurrent.Callable
import loader.DexWidgetLoader
import loader.WidgetLoader
import todaydata.TodayItem

/** The desktop-mode widget's load of [range] ([kind] 21), run off the main thread. */
class DexLoadTask(@JvmField val kind: Int, private val loader: WidgetLoader, private val range: DateRange) : Callable<List<TodayItem>> {
    override fun call(): List<TodayItem> = (loader as DexWidgetLoader).load(range)
}
