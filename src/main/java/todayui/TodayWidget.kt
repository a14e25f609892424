package todayui

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import android.view.View
import android.widget.RemoteViews
import com.samsung.android.calendar.R
import state.WidgetStateStore
import todaydata.TodayItem
import todaydata.TodayWidgetRepository
import todaystate.TodayWidgetStateKey
import widgetbase.BaseWidget
import widgetbase.WidgetId

/**
 * Draws the today widget: today's date, then each event of the day with its time and title in
 * its calendar's colour, or a line saying there is none. Its background follows the widget's
 * "transparency" setting (0 opaque .. 100 clear). A tap opens the app.
 */
class TodayWidget(variant: Int) : BaseWidget(variant) {

    override fun update(context: Context, widgetId: WidgetId, fromUpdate: Boolean) {
        val items = TodayWidgetRepository.load(context, widgetId.id, fromUpdate)
        // id 0 is no placed widget: the data is only kept for the screen that waits for it
        if (widgetId.id == 0) return
        val views = frame(context, widgetId.id)
        views.removeAllViews(R.id.today_widget_events)
        if (items.isEmpty()) {
            views.setTextViewText(R.id.today_widget_message, context.getString(R.string.widget_today_no_events))
            views.setViewVisibility(R.id.today_widget_message, View.VISIBLE)
        } else {
            views.setViewVisibility(R.id.today_widget_message, View.GONE)
            items.forEach { views.addView(R.id.today_widget_events, eventRow(context, it)) }
        }
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId.id, views)
    }

    override fun updatePermissionView(context: Context, widgetId: WidgetId) {
        if (widgetId.id == 0) return
        val views = frame(context, widgetId.id)
        views.removeAllViews(R.id.today_widget_events)
        views.setTextViewText(R.id.today_widget_message, context.getString(R.string.widget_permission_needed))
        views.setViewVisibility(R.id.today_widget_message, View.VISIBLE)
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId.id, views)
    }

    private fun frame(context: Context, widgetId: Int): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.widget_today)
        val now = System.currentTimeMillis()
        views.setTextViewText(
            R.id.today_widget_date,
            DateUtils.formatDateTime(context, now, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY)
        )
        val transparency = (WidgetStateStore.getState(context, TodayWidgetStateKey(widgetId))["transparency"] as Int?) ?: 0
        val alpha = 255 * (100 - transparency.coerceIn(0, 100)) / 100
        views.setInt(R.id.today_widget_root, "setBackgroundColor", (alpha shl 24) or 0xFFFFFF)
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).setPackage(context.packageName)
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        views.setOnClickPendingIntent(
            R.id.today_widget_root,
            PendingIntent.getActivity(context, widgetId, launch, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        )
        return views
    }

    companion object {
        /** One event as a row: its time (or "All day"), title, and a bar in its calendar's colour. */
        @JvmStatic
        fun eventRow(context: Context, item: TodayItem): RemoteViews {
            val row = RemoteViews(context.packageName, R.layout.widget_today_event)
            row.setTextViewText(R.id.today_event_title, item.title)
            row.setTextViewText(
                R.id.today_event_time,
                if (item.allDay) context.getString(R.string.widget_all_day)
                else DateUtils.formatDateRange(context, item.begin, item.end, DateUtils.FORMAT_SHOW_TIME)
            )
            row.setInt(R.id.today_event_color, "setBackgroundColor", item.color or (0xFF shl 24))
            return row
        }
    }
}
