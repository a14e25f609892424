/*
 * Builds the widget's RemoteViews in draw: a message line or the kind's number of event rows, then
 * a tap target, and pushes them to the widget. update loads the items only when every permission
 * is held, then draws.
 */
package kn

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import android.view.View
import android.widget.RemoteViews
import com.samsung.android.calendar.R
import permission.PermissionConstants
import todaydata.TodayItem
import widgetutil.WidgetSupport
import wm.WidgetDataSource

/**
 * Draws a brief-upcoming (lock-screen complication) widget: [kind] 1 the big one, with the next
 * three events, 3 the small one, with the next event; each with its date and time, or a line
 * saying there is none. A tap opens the app.
 */
class ComplicationProvider(@JvmField val kind: Int) : n4.ProviderBase() {

    override fun update(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val items = if (WidgetSupport.hasPermissions(context, *PermissionConstants.PERMISSIONS)) WidgetDataSource.query(context, appWidgetId) else emptyList()
        draw(context, appWidgetManager, appWidgetId, items)
    }

    fun draw(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, items: List<TodayItem>) {
        // An invalid id has no widget to update, so nothing is drawn.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) return
        val views = RemoteViews(context.packageName, R.layout.widget_brief_upcoming)
        views.removeAllViews(R.id.brief_upcoming_events)
        // Checked again because draw can be called with items directly; missing permissions take
        // priority over an empty list.
        if (!WidgetSupport.hasPermissions(context, *PermissionConstants.PERMISSIONS)) {
            views.setTextViewText(R.id.brief_upcoming_message, context.getString(R.string.widget_permission_needed))
            views.setViewVisibility(R.id.brief_upcoming_message, View.VISIBLE)
        } else if (items.isEmpty()) {
            views.setTextViewText(R.id.brief_upcoming_message, context.getString(R.string.widget_brief_upcoming_none))
            views.setViewVisibility(R.id.brief_upcoming_message, View.VISIBLE)
        } else {
            views.setViewVisibility(R.id.brief_upcoming_message, View.GONE)
            // Kind 1 shows at most 3 rows and any other kind 1; further items are dropped.
            items.take(if (kind == 1) 3 else 1).forEach { views.addView(R.id.brief_upcoming_events, row(context, it)) }
        }
        // Without a launch activity, a main intent limited to this package is used.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).setPackage(context.packageName)
        // The tap starts from outside any activity, so the launch needs a task of its own.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        views.setOnClickPendingIntent(
            R.id.brief_upcoming_root,
            PendingIntent.getActivity(context, appWidgetId, launch, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        )
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    private fun row(context: Context, item: TodayItem): RemoteViews {
        val row = RemoteViews(context.packageName, R.layout.widget_today_event)
        row.setTextViewText(R.id.today_event_title, item.title)
        val when_ = if (item.allDay) {
            // All-day dates are formatted in UTC rather than the local zone and without a time,
            // followed by the all-day label.
            DateUtils.formatDateTime(context, item.begin, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_UTC) +
                " " + context.getString(R.string.widget_all_day)
        } else {
            DateUtils.formatDateTime(context, item.begin, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_TIME)
        }
        row.setTextViewText(R.id.today_event_time, when_)
        // The top byte is forced to 0xFF so the colour is opaque; for example, 0x00123456 becomes
        // 0xFF123456.
        row.setInt(R.id.today_event_color, "setBackgroundColor", item.color or (0xFF shl 24))
        return row
    }
}
