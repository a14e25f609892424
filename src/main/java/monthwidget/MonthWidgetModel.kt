package monthwidget

import android.content.Context
import todaydata.TodayItem

/**
 * The data of one month widget: the events of the shown weeks by Julian day ([cachedEvents]), the
 * Julian days they cover ([cachedRange]), and the selected day's events ([cachedItems]).
 */
class MonthWidgetModel(@JvmField val context: Context) {
    @JvmField
    var cachedEvents: Map<Int, List<TodayItem>>? = null

    @JvmField
    var cachedTasks: List<Any>? = null

    @JvmField
    var cachedRange: IntRange? = null

    @JvmField
    var cachedItems: List<TodayItem>? = null
}
