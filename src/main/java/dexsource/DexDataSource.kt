package dexsource

import android.content.Context
import android.text.format.DateUtils
import date.DateRange
import todaydata.TodayItem
import todaydata.TodayWidgetRepository

/** The events of the shown calendars on the days of a range, for the desktop-mode widget ([kind] 15). */
class DexDataSource(private val context: Context, @JvmField val kind: Int) {
    fun query(range: DateRange): List<TodayItem> {
        val start = widgetutil.WidgetUtils.startOfDay(range.start.getMillis()).timeInMillis
        val end = widgetutil.WidgetUtils.startOfDay(range.end.getMillis()).timeInMillis + DateUtils.DAY_IN_MILLIS - 1
        return TodayWidgetRepository.queryRange(context, start, end, null)
    }
}
