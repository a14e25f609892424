/*
 * Builds a fresh cover-screen widget layout on each render() call and pushes it with
 * updateAppWidget, so nothing carries over between calls. render() writes the date for now, picks
 * how many events to show from size and sets the message line. On size 0 only, it also attaches
 * click broadcasts, made by broadcast(), to each row and to the add button.
 */
package render

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import android.view.View
import android.widget.RemoteViews
import com.samsung.android.calendar.R
import todaydata.TodayItem
import todayui.TodayWidget

/**
 * Draws a today widget of the cover screen: the date, then ([size] 1, small) the next event not
 * over yet with the count of the others, or ([size] 0, medium) up to four events, each opening its
 * detail, and a button that adds an event; a line when the day has none.
 */
class CoverWidgetRenderer(private val context: Context, private val appWidgetId: Int, @JvmField val size: Int) {

    fun render(items: List<TodayItem>, now: Long) {
        val views = RemoteViews(context.packageName, R.layout.widget_today_cover)
        views.setTextViewText(
            R.id.today_cover_date,
            DateUtils.formatDateTime(context, now, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_ABBREV_ALL)
        )
        // Empties the rows container when applied, so only the rows added below appear.
        views.removeAllViews(R.id.today_cover_events)
        // Any size other than 1 takes up to MEDIUM_ROWS events.
        val shown = if (size == 1) items.take(1) else items.take(MEDIUM_ROWS)
        if (shown.isEmpty()) {
            views.setTextViewText(R.id.today_cover_message, context.getString(R.string.widget_today_no_events))
            views.setViewVisibility(R.id.today_cover_message, View.VISIBLE)
        } else if (size == 1 && items.size > 1) {
            views.setTextViewText(R.id.today_cover_message, context.resources.getQuantityString(R.plurals.widget_today_cover_more, items.size - 1, items.size - 1))
            views.setViewVisibility(R.id.today_cover_message, View.VISIBLE)
        } else {
            views.setViewVisibility(R.id.today_cover_message, View.GONE)
        }
        shown.forEachIndexed { index, item ->
            val row = TodayWidget.eventRow(context, item)
            // Only size 0 makes rows tappable.
            if (size == 0) {
                // Rows use slots 1 to 4 so each gets its own pending intent; slot 0 is left for
                // the add button.
                row.setOnClickPendingIntent(R.id.today_event_row, broadcast(ACTION_DETAIL, index + 1) {
                    it.putExtra("extra_event_id", item.eventId)
                        .putExtra("beginTime", item.begin)
                        .putExtra("endTime", item.end)
                })
            }
            views.addView(R.id.today_cover_events, row)
        }
        if (size == 0) {
            views.setViewVisibility(R.id.today_cover_add, View.VISIBLE)
            views.setOnClickPendingIntent(R.id.today_cover_add, broadcast(ACTION_QUICK_ADD, 0) {
                it.putExtra("selectedTime", now)
            })
        } else {
            views.setViewVisibility(R.id.today_cover_add, View.GONE)
        }
        // Replaces everything the widget showed with these views.
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
    }

    /** A broadcast to the widget's own provider, one request code per widget and [slot]. */
    private fun broadcast(action: String, slot: Int, extras: (Intent) -> Intent): PendingIntent {
        // When the manager has no info for this widget id, a fixed provider class of the app is
        // used instead.
        val provider = AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId)?.provider
            ?: ComponentName(context.packageName, "com.android.calendar.widget.todaycover.MediumTodayCoverWidgetProvider")
        val intent = extras(Intent(action).setComponent(provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
        // Pending intents that differ only in extras count as one, so the request code keeps them
        // apart. Widget 7 uses 112 for add and 113 to 116 for rows, and widgets never share codes
        // while slots stay below 16. FLAG_UPDATE_CURRENT puts the newest extras into an existing
        // one.
        return PendingIntent.getBroadcast(
            context, appWidgetId * 16 + slot, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    companion object {
        private const val MEDIUM_ROWS = 4
        const val ACTION_DETAIL = "com.samsung.android.calendar.ACTION_LAUNCH_DETAIL_FROM_MEDIUM_TODAY_WIDGET"
        const val ACTION_QUICK_ADD = "com.samsung.android.calendar.ACTION_QUICK_ADD_EVENT_FROM_MEDIUM_COVER_WIDGET"
    }
}
