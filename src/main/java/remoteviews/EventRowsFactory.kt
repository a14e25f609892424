/*
 * Feeds a widget's collection view with event rows. It loads the events of a window of days into a
 * list that getCount, getViewAt and getItemId read by position. onCreate and onDataSetChanged both
 * reload the whole list, and onDestroy empties it so the count drops to zero. Subclasses set the
 * window's length and may colour each row through decorate().
 */
package remoteviews

import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.samsung.android.calendar.R
import todaydata.TodayItem
import todaydata.TodayWidgetRepository
import todayui.TodayWidget
import java.util.Calendar

/**
 * The rows of a widget's event list: one row per event from today's midnight over [days] days,
 * all-day ones first on each day. A row's fill-in intent names its event for the provider.
 */
abstract class EventRowsFactory(
    @JvmField var context: Context,
    @JvmField var appWidgetId: Int,
    private val days: Int
) : RemoteViewsService.RemoteViewsFactory {
    protected var items: List<TodayItem> = emptyList()

    override fun onCreate() {
        load()
    }

    override fun onDataSetChanged() {
        load()
    }

    private fun load() {
        val start = widgetutil.WidgetUtils.startOfDay(System.currentTimeMillis())
        val calendars = TodayWidgetRepository.selectedCalendars(context, widgetkey.WidgetKey(appWidgetId))
        // The window ends 1 ms before days full days after the start. With days 7, it reaches the
        // last moment before the eighth day begins.
        items = TodayWidgetRepository.queryRange(
            context, start.timeInMillis, start.timeInMillis + days * DateUtils.DAY_IN_MILLIS - 1, calendars
        ).sortedBy { if (it.allDay) dayStart(it.begin) else it.begin }
    }

    /**
     * All-day begins are UTC midnights; this rebuilds the same calendar date as local midnight. In
     * a zone five hours behind UTC, an all-day event on 5 March sorts at local 5 March 00:00
     * rather than 4 March 19:00, so it lands at the head of its own day.
     */
    private fun dayStart(utcMillis: Long): Long {
        val c = Calendar.getInstance()
        val utc = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"))
        utc.timeInMillis = utcMillis
        // clear() drops the current time of day, so only the date set on the next line remains.
        c.clear()
        c.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH))
        return c.timeInMillis
    }

    override fun onDestroy() {
        items = emptyList()
    }

    override fun getCount(): Int = items.size

    override fun getViewAt(position: Int): RemoteViews? {
        // An out-of-range position gives no row.
        if (position !in items.indices) return null
        val item = items[position]
        val row = TodayWidget.eventRow(context, item)
        // Only lists spanning more than one day put the date before the time.
        if (days > 1) {
            val flags = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_ALL or DateUtils.FORMAT_SHOW_WEEKDAY
            // All-day dates are formatted in UTC so the stored midnight keeps its own date.
            val date = if (item.allDay) DateUtils.formatDateRange(context, java.util.Formatter(), item.begin, item.begin, flags, "UTC").toString()
            else DateUtils.formatDateTime(context, item.begin, flags)
            val time = if (item.allDay) context.getString(R.string.widget_all_day)
            else DateUtils.formatDateRange(context, item.begin, item.end, DateUtils.FORMAT_SHOW_TIME)
            row.setTextViewText(R.id.today_event_time, "$date $time")
        }
        decorate(row)
        row.setOnClickFillInIntent(
            R.id.today_event_row,
            Intent().putExtra("item_id", item.eventId).putExtra("extra_is_event", true)
                .putExtra("extra_event_begin_time", item.begin).putExtra("extra_event_end_time", item.end)
                .putExtra("extra_selected_millis", item.begin)
        )
        return row
    }

    /** Lets a list apply its own colours to a row. */
    protected open fun decorate(row: RemoteViews) {
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    /**
     * Mixes the event id with the position so repeated occurrences of one event get different ids;
     * hasStableIds reports these ids as not stable.
     */
    override fun getItemId(position: Int): Long = if (position in items.indices) items[position].eventId * 31 + position else position.toLong()

    override fun hasStableIds(): Boolean = false
}
