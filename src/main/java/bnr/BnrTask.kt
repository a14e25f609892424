package bnr

import android.content.Context
import java.util.Calendar
import todaydata.TodayWidgetRepository

/**
 * Reads the days of a month that hold events, for the preview of widget [widgetId] of kind
 * [type] (3 month), from the calendars the widget shows.
 */
class BnrTask(context: Context, private val widgetId: Int, private val type: Int) {
    private val context: Context = context.applicationContext

    /** The days (1..31) of [month] that hold a shown event. */
    fun eventDays(month: Calendar): Set<Int> {
        val first = month.clone() as Calendar
        first.set(Calendar.DAY_OF_MONTH, 1)
        first.set(Calendar.HOUR_OF_DAY, 0)
        first.set(Calendar.MINUTE, 0)
        first.set(Calendar.SECOND, 0)
        first.set(Calendar.MILLISECOND, 0)
        val end = first.clone() as Calendar
        end.add(Calendar.MONTH, 1)
        val calendars = TodayWidgetRepository.selectedCalendars(context, "month_$widgetId")
        val days = HashSet<Int>()
        val day = Calendar.getInstance()
        for (item in TodayWidgetRepository.queryRange(context, first.timeInMillis, end.timeInMillis - 1, calendars)) {
            if (item.allDay) day.timeZone = java.util.TimeZone.getTimeZone("UTC")
            day.timeInMillis = maxOf(item.end - 1, item.begin)
            // An event that goes on past the month covers it to its last day.
            val pastMonth = day.get(Calendar.YEAR) != first.get(Calendar.YEAR) || day.get(Calendar.MONTH) != first.get(Calendar.MONTH)
            val lastDay = if (pastMonth) first.getActualMaximum(Calendar.DAY_OF_MONTH) else day.get(Calendar.DAY_OF_MONTH)
            day.timeInMillis = maxOf(item.begin, first.timeInMillis)
            val firstDay = day.get(Calendar.DAY_OF_MONTH)
            for (d in firstDay..maxOf(firstDay, lastDay)) days.add(d)
            day.timeZone = java.util.TimeZone.getDefault()
        }
        return days
    }
}
