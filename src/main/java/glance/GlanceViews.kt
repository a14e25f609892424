/*
 * Builds RemoteViews for glance-style widgets and pushes them to the AppWidgetManager under the
 * given widget id. drawToday lists today's events from TodayWidgetRepository; drawCountdown reads
 * the widget's stored item from shared preferences, loads it as an event or a task, and lets
 * CountdownDataProvider build the layout. Both set a root click that opens the item or the app,
 * using the widget id as the request code so that each widget keeps its own PendingIntent.
 */
package glance

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import android.text.format.DateUtils
import android.view.View
import android.widget.RemoteViews
import an.CountdownDataProvider
import com.android.calendar.widget.countdown.data.CountdownData
import com.samsung.android.calendar.R
import permission.PermissionConstants
import pinned.CountdownPreferenceKeys
import todaydata.TodayWidgetRepository
import todayui.TodayWidget
import widgetutil.WidgetSupport

/** The views of the glance-style widgets: today's events, or the countdown to the widget's item. */
object GlanceViews {
    /**
     * loadTask reads the columns subject, due_date and complete for one row of this content URI.
     */
    private val TASKS_URI: Uri = Uri.parse("content://com.android.calendar/syncTasks")

    /** Today's date and up to [maxRows] of today's events (those not over yet first); a line when there are none. */
    @JvmStatic
    fun drawToday(context: Context, appWidgetId: Int, maxRows: Int) {
        val views = RemoteViews(context.packageName, R.layout.widget_today)
        val now = System.currentTimeMillis()
        views.setTextViewText(R.id.today_widget_date, DateUtils.formatDateTime(context, now, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY))
        views.removeAllViews(R.id.today_widget_events)
        // Without the calendar permissions no query runs, and the message line shows the
        // permission text in place of events.
        if (!WidgetSupport.hasPermissions(context, *PermissionConstants.PERMISSIONS)) {
            views.setTextViewText(R.id.today_widget_message, context.getString(R.string.widget_permission_needed))
            views.setViewVisibility(R.id.today_widget_message, View.VISIBLE)
        } else {
            // The range runs from the start of today to one millisecond before the next day
            // begins, so an event ending exactly at that next start still falls within it.
            val day = widgetutil.WidgetUtils.startOfDay(now).timeInMillis
            // partition keeps the input order and puts only timed events that ended at or before
            // now into past, so all-day events always count as coming. With maxRows 3, two past
            // and two coming events, the rows show both coming events and then the first past one.
            val (past, coming) = TodayWidgetRepository.queryRange(context, day, day + DateUtils.DAY_IN_MILLIS - 1, null)
                .partition { !it.allDay && it.end <= now }
            val items = coming + past
            if (items.isEmpty()) {
                views.setTextViewText(R.id.today_widget_message, context.getString(R.string.widget_today_no_events))
                views.setViewVisibility(R.id.today_widget_message, View.VISIBLE)
            } else {
                views.setViewVisibility(R.id.today_widget_message, View.GONE)
                items.take(maxRows).forEach { views.addView(R.id.today_widget_events, TodayWidget.eventRow(context, it)) }
            }
        }
        views.setOnClickPendingIntent(R.id.today_widget_root, launchApp(context, appWidgetId))
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
    }

    /** The countdown to the item the widget keeps (see [CountdownPreferenceKeys]); a tap opens it, or the app when there is none. */
    @JvmStatic
    fun drawCountdown(context: Context, appWidgetId: Int) {
        val keys = CountdownPreferenceKeys(appWidgetId)
        val prefs = context.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE)
        val type = prefs.getInt(keys.getItemTypeKey(), 0)
        // The id is stored as text; a missing or non-numeric value becomes -1, which gives null
        // data below.
        val itemId = prefs.getString(keys.getItemIdKey(), null)?.toLongOrNull() ?: -1L
        val start = prefs.getLong(keys.getStartDateKey(), -1L)
        // Type 2 is loaded as a task, and any other type as an event whose start can be replaced
        // by the stored start date.
        val data = if (itemId < 0 || !WidgetSupport.hasPermissions(context, *PermissionConstants.PERMISSIONS)) null
            else if (type == 2) loadTask(context, itemId) else loadEvent(context, itemId, start)
        // With no data, a CountdownData with a null title is passed, so buildViews always receives
        // a value.
        val views = CountdownDataProvider(4).buildViews(context, appWidgetId, data ?: CountdownData(null, 0, false, 0, -1))
        // Only a found event opens its own view intent, with its start as the begin time and
        // limited to this package; tasks and missing items open the app.
        val open = if (data != null && type != 2) {
            PendingIntent.getActivity(
                context, appWidgetId,
                Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, itemId))
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, data.startTime)
                    .setPackage(context.packageName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            launchApp(context, appWidgetId)
        }
        views.setOnClickPendingIntent(R.id.countdown_widget_root, open)
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
    }

    private fun loadEvent(context: Context, id: Long, occurrenceStart: Long): CountdownData? {
        val projection = arrayOf(CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART, CalendarContract.Events.ALL_DAY, CalendarContract.Events.DISPLAY_COLOR)
        context.contentResolver.query(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id), projection, null, null, null)?.use { c ->
            if (!c.moveToFirst()) return null
            // A stored start above 0 wins over DTSTART, so the countdown runs to that stored
            // occurrence instead of the series start.
            return CountdownData(c.getString(0), if (occurrenceStart > 0) occurrenceStart else c.getLong(1), c.getInt(2) != 0, c.getInt(3), -1)
        }
        return null
    }

    /**
     * An IllegalArgumentException thrown by the query gives null, the same as a missing row; a
     * non-zero complete value is passed on as 1, anything else as 0.
     */
    private fun loadTask(context: Context, id: Long): CountdownData? = try {
        context.contentResolver.query(ContentUris.withAppendedId(TASKS_URI, id), arrayOf("subject", "due_date", "complete"), null, null, null)?.use { c ->
            if (c.moveToFirst()) CountdownData(c.getString(0), c.getLong(1), true, 0, if (c.getInt(2) != 0) 1 else 0) else null
        }
    } catch (e: IllegalArgumentException) {
        null
    }

    private fun launchApp(context: Context, appWidgetId: Int): PendingIntent {
        // When the package has no launch intent, a bare MAIN intent limited to the package is
        // used.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).setPackage(context.packageName)
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_UPDATE_CURRENT replaces the extras of the PendingIntent already held under this
        // widget's request code.
        return PendingIntent.getActivity(context, appWidgetId, launch, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
