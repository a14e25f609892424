package monthwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import android.view.View
import android.widget.RemoteViews
import calendarutil.CalendarUtils
import com.android.calendar.widget.month.MonthWidgetProvider
import com.samsung.android.calendar.R
import common.ActivityStarter
import intents.IntentFactory
import qs.Logger
import state.WidgetStateStore
import time.CalendarTime
import todaydata.TodayItem
import todaydata.TodayWidgetRepository
import todayui.TodayWidget
import java.util.Calendar

/**
 * One month widget: the month of [displayedDate] (the selected day; null = today) as six weeks
 * of days, a mark under each day with events, and the selected day's events below. Arrows step a
 * month, "Today" goes back, a day selects it, a selected day again (or the title) opens the app.
 */
class MonthWidgetViewModel(@JvmField val model: MonthWidgetModel, @JvmField var widgetId: Int) {
    @JvmField
    var displayedDate: CalendarTime? = null

    /** Set when the data may have changed: the next draw reads the provider again. */
    @JvmField
    var needsFullQuery = true

    /** The month last read (events by Julian day); null before the first read. */
    @JvmField
    var viewLoader: Any? = null

    @JvmField
    var loadFailed = false

    /** The views last given to the widget host. */
    @JvmField
    var monthView: RemoteViews? = null

    private var transparency = 0

    val state: MonthWidgetModel
        get() = model

    fun goToToday(appWidgetId: Int, animate: Boolean) {
        displayedDate = CalendarUtils.getCurrentTime(model.context)
        queryAndUpdate(true, appWidgetId, "", animate)
    }

    fun clearCache(appWidgetId: Int) {
        MonthWidgetHelper.sizeCache.remove(appWidgetId)
        monthView = null
    }

    /** Reads the widget's settings again; true when the views must be drawn again. */
    fun refreshLayout(isOptionsUpdate: Boolean, force: Boolean): Boolean {
        val stored = WidgetStateStore.getState(model.context, MonthWidgetHelper.stateKey(widgetId))["transparency"] as Int?
        val changed = stored != null && stored != transparency
        transparency = stored ?: 0
        return changed || isOptionsUpdate || force || monthView == null || viewLoader == null
    }

    fun prepare(appWidgetId: Int) {
        widgetId = appWidgetId
        refreshLayout(false, true)
    }

    fun update(force: Boolean, appWidgetId: Int, action: String, animate: Boolean) =
        queryAndUpdate(force, appWidgetId, action, animate)

    /** Reads the events of the shown weeks, then draws. A failed read is marked and drawn as empty. */
    fun queryAndUpdate(force: Boolean, appWidgetId: Int, action: String, animate: Boolean) {
        widgetId = appWidgetId
        refreshLayout(false, false)
        val shown = displayedDate ?: CalendarUtils.getCurrentTime(model.context)
        val first = gridStart(shown)
        val end = first.clone() as Calendar
        end.add(Calendar.DAY_OF_MONTH, 42)
        synchronized(MonthWidgetHelper.pendingUpdates) { MonthWidgetHelper.pendingUpdates[appWidgetId] = action }
        try {
            val items = TodayWidgetRepository.queryRange(model.context, first.timeInMillis, end.timeInMillis - 1, null)
            val byDay = HashMap<Int, MutableList<TodayItem>>()
            for (item in items) {
                val from = julianDay(item.begin, item.allDay)
                val to = julianDay(maxOf(item.begin, item.end - 1), item.allDay)
                for (day in from..to) byDay.getOrPut(day) { ArrayList() }.add(item)
            }
            model.cachedEvents = byDay
            model.cachedRange = julianDay(first.timeInMillis, false) until julianDay(end.timeInMillis, false)
            viewLoader = byDay
            loadFailed = false
            needsFullQuery = false
        } catch (e: RuntimeException) {
            Logger.error("MonthWidgetViewModel", "query failed", e)
            model.cachedEvents = HashMap<Int, MutableList<TodayItem>>()
            loadFailed = true
        } finally {
            synchronized(MonthWidgetHelper.pendingUpdates) { MonthWidgetHelper.pendingUpdates.remove(appWidgetId) }
        }
        updateViews(null, null, animate)
    }

    /** Draws the month from what was read last and hands it to the widget host. */
    fun updateViews(events: Any?, tasks: Any?, animate: Boolean) {
        if (widgetId == 0) return
        val context = model.context
        val shown = displayedDate ?: CalendarUtils.getCurrentTime(context)
        val today = CalendarUtils.getCurrentTime(context).getJulianDay()
        val selected = shown.getJulianDay()
        val byDay = model.cachedEvents ?: emptyMap()
        val views = RemoteViews(context.packageName, R.layout.widget_month)
        val alpha = 255 * (100 - transparency.coerceIn(0, 100)) / 100
        views.setInt(R.id.month_widget_root, "setBackgroundColor", (alpha shl 24) or 0xFFFFFF)
        views.setTextViewText(
            R.id.month_widget_title,
            DateUtils.formatDateTime(context, shown.getMillis(), DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_YEAR)
        )
        views.setOnClickPendingIntent(R.id.month_widget_prev, broadcast("com.samsung.android.calendar.ACTION_PREV_MONTH", shown.getMillis(), 1))
        views.setOnClickPendingIntent(R.id.month_widget_next, broadcast("com.samsung.android.calendar.ACTION_NEXT_MONTH", shown.getMillis(), 2))
        views.setOnClickPendingIntent(R.id.month_widget_today, broadcast("com.samsung.android.calendar.ACTION_GO_TODAY", -1, 3))
        views.setOnClickPendingIntent(R.id.month_widget_title, broadcast("com.samsung.android.calendar.ACTION_LAUNCH_APP", shown.getMillis(), 4))
        views.setViewVisibility(R.id.month_widget_message, View.GONE)
        views.removeAllViews(R.id.month_widget_grid)
        val day = gridStart(shown)
        for (week in 0 until 6) {
            val row = RemoteViews(context.packageName, R.layout.widget_month_row)
            for (weekday in 0 until 7) {
                val julian = julianDay(day.timeInMillis, false)
                val cell = RemoteViews(context.packageName, R.layout.widget_month_cell)
                val inMonth = day.get(Calendar.MONTH) == shown.getMonth()
                val label = when {
                    julian == selected -> "[${day.get(Calendar.DAY_OF_MONTH)}]"
                    julian == today -> "(${day.get(Calendar.DAY_OF_MONTH)})"
                    else -> day.get(Calendar.DAY_OF_MONTH).toString()
                }
                cell.setTextViewText(R.id.month_cell_day, label)
                cell.setTextColor(R.id.month_cell_day, if (inMonth) 0xFF202020.toInt() else 0xFF9E9E9E.toInt())
                cell.setViewVisibility(R.id.month_cell_mark, if (byDay[julian].isNullOrEmpty()) View.INVISIBLE else View.VISIBLE)
                cell.setOnClickPendingIntent(
                    R.id.month_cell, broadcast("com.samsung.android.calendar.ACTION_DATE_SELECT", day.timeInMillis, 100 + week * 7 + weekday)
                )
                row.addView(R.id.month_row, cell)
                day.add(Calendar.DAY_OF_MONTH, 1)
            }
            views.addView(R.id.month_widget_grid, row)
        }
        views.removeAllViews(R.id.month_widget_events)
        val dayItems = byDay[selected] ?: emptyList()
        model.cachedItems = dayItems
        dayItems.forEach { views.addView(R.id.month_widget_events, TodayWidget.eventRow(context, it)) }
        monthView = views
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views)
    }

    /** The selected day was tapped again: the app opens on it (its month view when asked). */
    fun onDateClicked(selectedTime: CalendarTime, isLaunchMonthView: Boolean) {
        val intent = IntentFactory.getLaunchPendingIntent(selectedTime.getMillis(), model.context)
        intent.putExtra("widget_type", 1)
        if (isLaunchMonthView) intent.putExtra("extra_launch_month_view", true)
        ActivityStarter.startActivityFromWidget(model.context, intent)
    }

    private fun broadcast(action: String, millis: Long, code: Int): PendingIntent {
        val context = model.context
        val intent = Intent(action).setComponent(ComponentName(context, MonthWidgetProvider::class.java))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            .putExtra("extra_selected_millis", millis)
        return PendingIntent.getBroadcast(
            context, widgetId * 1000 + code, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /** The Sunday on or before the 1st of the shown month, at midnight. */
    private fun gridStart(shown: CalendarTime): Calendar {
        val c = widgetutil.WidgetUtils.startOfDay(shown.getMillis())
        c.set(Calendar.DAY_OF_MONTH, 1)
        c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY))
        return c
    }

    /** All-day events are stored in UTC, so their day is taken in UTC. */
    private fun julianDay(millis: Long, allDay: Boolean): Int {
        val offset = if (allDay) 0 else java.util.TimeZone.getDefault().getOffset(millis)
        return android.text.format.Time.getJulianDay(millis, offset / 1000L)
    }
}
