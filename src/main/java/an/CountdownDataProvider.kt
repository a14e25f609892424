/*
 * Builds a countdown widget's RemoteViews and hands them to the AppWidgetManager. update clears
 * the shared CountdownState pending flag, counts the update, then builds and pushes the views.
 * Both public buildViews forms lead into one private builder. The widget-id form loads the item
 * itself and then applies the saved theme and transparency; the other form renders an item it is
 * given. The builder ends in one of three states: a no-permission message, a pick prompt whose tap
 * opens the picker, or the full countdown whose tap opens the event or the picker.
 */
package an

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import android.text.format.DateUtils
import android.view.View
import android.widget.RemoteViews
import com.android.calendar.common.permission.PermissionConstants
import com.android.calendar.common.permission.PermissionUtils
import com.android.calendar.widget.countdown.data.CountdownData
import com.android.calendar.widget.countdown.data.CountdownDataHelper
import com.android.calendar.widget.countdown.render.CountdownRenderers
import com.samsung.android.calendar.R
import java.util.TimeZone
import s40.CountdownState

/**
 * Draws a countdown widget: the picked item's title, the days left to it and its date; a tap opens
 * the item. Without an item the widget asks for one (a tap opens the countdown picker).
 * [widgetType] is the widget kind the pick screen is told (4, the countdown widget).
 */
class CountdownDataProvider(@JvmField val widgetType: Int) : n4.ProviderBase() {

    override fun update(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        // The flag is cleared while holding the CountdownState monitor, so other code that locks
        // the same object sees the update as taken; the counter below is bumped outside that lock.
        synchronized(CountdownState) {
            CountdownState.isUpdatePending = false
        }
        CountdownState.updateCount++
        appWidgetManager.updateAppWidget(appWidgetId, buildViews(context, appWidgetId))
    }

    fun buildViews(context: Context, appWidgetId: Int): RemoteViews {
        // Theme and transparency are applied only on this path. The preview form returns the views
        // without them.
        val settings = com.android.calendar.widget.countdown.data.CountdownSettings(context, appWidgetId)
        val views = buildViews(context, appWidgetId, null, false)
        CountdownRenderers.applyTheme(context, views, settings.theme, settings.transparency)
        return views
    }

    /** The views of [data], the widget's item as loaded elsewhere (the settings preview). */
    fun buildViews(context: Context, appWidgetId: Int, data: CountdownData?): RemoteViews =
        buildViews(context, appWidgetId, data, true)

    private fun buildViews(context: Context, appWidgetId: Int, given: CountdownData?, isGiven: Boolean): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.widget_countdown)
        // Without the required permissions, only the title shows a message, and no click intent is
        // set on the root.
        if (!PermissionUtils.hasPermissions(context, *PermissionConstants.Group.Type.REQUIRED)) {
            views.setTextViewText(R.id.countdown_widget_title, context.getString(R.string.widget_countdown_no_permission))
            views.setViewVisibility(R.id.countdown_widget_days, View.GONE)
            views.setViewVisibility(R.id.countdown_widget_date, View.GONE)
            return views
        }
        // isGiven keeps a null preview item apart from "load it": a given null shows the pick
        // prompt instead of reading the stored item.
        val data = if (isGiven) given else CountdownDataHelper.loadData(context, appWidgetId)
        if (data == null || !data.isValid) {
            views.setTextViewText(R.id.countdown_widget_title, context.getString(R.string.widget_countdown_pick))
            views.setViewVisibility(R.id.countdown_widget_days, View.GONE)
            views.setViewVisibility(R.id.countdown_widget_date, View.GONE)
            views.setOnClickPendingIntent(R.id.countdown_widget_root, pickIntent(context, appWidgetId))
            return views
        }
        val zone = TimeZone.getDefault().id
        val days = data.getDaysLeft(System.currentTimeMillis(), zone)
        val res = context.resources
        // For example, 3 days gives the "days left" plural with 3, 0 gives the today text, and -2
        // gives the "days ago" plural with 2, so the count is always shown as positive.
        val daysText = when {
            days > 0 -> res.getQuantityString(R.plurals.widget_countdown_days_left, days, days)
            days == 0 -> context.getString(R.string.widget_countdown_today)
            else -> res.getQuantityString(R.plurals.widget_countdown_days_ago, -days, -days)
        }
        val flags = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_WEEKDAY
        // Start and end are the same time, so a single date is formatted. All-day items use UTC so
        // the shown date is not moved by the device's offset.
        val date = DateUtils.formatDateRange(
            context, java.util.Formatter(StringBuilder()), data.startTime, data.startTime, flags,
            if (data.isAllDay) "UTC" else zone
        ).toString()
        views.setTextViewText(R.id.countdown_widget_title, data.title ?: context.getString(R.string.widget_countdown_no_title))
        views.setViewVisibility(R.id.countdown_widget_days, View.VISIBLE)
        views.setTextViewText(R.id.countdown_widget_days, daysText)
        views.setViewVisibility(R.id.countdown_widget_date, View.VISIBLE)
        views.setTextViewText(R.id.countdown_widget_date, date)
        // The id to open comes from the widget's saved settings, not from the loaded data.
        val itemId = com.android.calendar.widget.countdown.data.CountdownSettings(context, appWidgetId).itemId
        // A taskStatus of -1 takes the event path: it views the event at its start time inside
        // this app. Any other value sends the tap to the picker.
        val open = if (data.taskStatus == -1) {
            Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, itemId))
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, data.startTime)
                .setPackage(context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        } else {
            pickActivity(context, appWidgetId)
        }
        // The widget id is the request code, so each widget keeps its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier one.
        views.setOnClickPendingIntent(
            R.id.countdown_widget_root,
            PendingIntent.getActivity(context, appWidgetId, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        )
        return views
    }

    private fun pickActivity(context: Context, appWidgetId: Int): Intent =
        Intent().setClassName(context.packageName, "com.android.calendar.widget.configuration.CountdownPickActivity")
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            .putExtra("launch_from_button", true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /**
     * Used for the pick prompt. It has the same request code and flags as the countdown's tap
     * intent.
     */
    private fun pickIntent(context: Context, appWidgetId: Int): PendingIntent =
        PendingIntent.getActivity(
            context, appWidgetId, pickActivity(context, appWidgetId),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
}
