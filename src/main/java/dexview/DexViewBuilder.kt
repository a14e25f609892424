/*
 * Builds one RemoteViews for the desktop-mode widget from the widget_today layout. The date line
 * shows the current moment with weekday, not a date taken from the items. The event area gets one
 * row per item, made by TodayWidget.eventRow, in list order.
 */
package dexview

import android.content.Context
import android.text.format.DateUtils
import android.view.View
import android.widget.RemoteViews
import com.samsung.android.calendar.R
import todaydata.TodayItem
import todayui.TodayWidget

/** The desktop-mode widget's views: today's date and each of today's events, or a line when there are none. */
class DexViewBuilder(private val context: Context) {
    fun build(items: List<TodayItem>): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.widget_today)
        views.setTextViewText(
            R.id.today_widget_date,
            DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY)
        )
        // Empties the event container before any rows are added, so it holds only this list's
        // rows.
        views.removeAllViews(R.id.today_widget_events)
        // With no items, the no-events message is shown in place of rows. Otherwise the message is
        // hidden and the rows are added.
        if (items.isEmpty()) {
            views.setTextViewText(R.id.today_widget_message, context.getString(R.string.widget_today_no_events))
            views.setViewVisibility(R.id.today_widget_message, View.VISIBLE)
        } else {
            views.setViewVisibility(R.id.today_widget_message, View.GONE)
            items.forEach { views.addView(R.id.today_widget_events, TodayWidget.eventRow(context, it)) }
        }
        return views
    }
}
