package coverconvert

import android.content.Context
import dv.ObservableCreator
import todaydata.TodayItem

/**
 * Orders a day's events for a cover widget ([kind] 3: the today widgets): those not over yet first
 * (all-day ones, then by start), then those that are over.
 */
class CoverDataConverter(private val context: Context, @JvmField val kind: Int) {
    fun convert(items: List<TodayItem>): ObservableCreator.Single<List<TodayItem>> =
        ObservableCreator.create {
            val now = System.currentTimeMillis()
            val (past, coming) = items.partition { !it.allDay && it.end <= now }
            coming + past
        }
}
