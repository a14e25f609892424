package coverdata

import android.content.Context
import android.text.format.DateUtils
import coverstate.CoverWidgetStateKey
import dv.ObservableCreator
import todaydata.TodayItem
import todaydata.TodayWidgetRepository

/** Reads today's events of the calendars a cover widget shows (its "calendars" setting; all shown ones by default). */
class CoverWidgetDataLoader(private val context: Context, private val appWidgetId: Int) {

    /** Today's events, read now. */
    fun loadTodayData(): List<TodayItem> = query(appWidgetId, System.currentTimeMillis())

    /** The events of the day of [now], read off the main thread. */
    fun loadMediumData(widgetId: Int, now: Long): ObservableCreator.Single<List<TodayItem>> =
        ObservableCreator.create { query(widgetId, now) }

    private fun query(widgetId: Int, now: Long): List<TodayItem> {
        val day = widgetutil.WidgetUtils.startOfDay(now).timeInMillis
        val calendars = TodayWidgetRepository.selectedCalendars(context, CoverWidgetStateKey(widgetId))
        return TodayWidgetRepository.queryRange(context, day, day + DateUtils.DAY_IN_MILLIS - 1, calendars)
    }
}
