/*
 * Loads the items a list widget shows and caches them in ListWidgetState.itemCache under the
 * widget id; load returns the cached list unless reload is true or nothing is cached yet.
 */
package listdata

import android.content.Context
import android.text.format.DateUtils
import listwidgetstate.ListWidgetState
import todaydata.TodayItem
import todaydata.TodayWidgetRepository
import widgetkey.WidgetKey

/** The events a list widget shows: from today's midnight over two weeks, kept in the item cache. */
class ListItemLoader(private val context: Context, private val appWidgetId: Int) {
    fun load(reload: Boolean): List<TodayItem> {
        @Suppress("UNCHECKED_CAST")
        if (!reload) (ListWidgetState.itemCache[appWidgetId] as List<TodayItem>?)?.let { return it }
        val start = widgetutil.WidgetUtils.startOfDay(System.currentTimeMillis())
        // The end is DAYS × DAY_IN_MILLIS − 1 after the start, which is 1 209 599 999 ms for 14
        // days, so the range stops just short of the next span.
        val items = TodayWidgetRepository.queryRange(
            context, start.timeInMillis, start.timeInMillis + DAYS * DateUtils.DAY_IN_MILLIS - 1,
            TodayWidgetRepository.selectedCalendars(context, WidgetKey(appWidgetId))
        )
        ListWidgetState.itemCache[appWidgetId] = items
        return items
    }

    companion object {
        const val DAYS = 14
    }
}
