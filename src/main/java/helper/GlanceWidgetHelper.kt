package helper

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import n4.GlanceWidgetId
import n4.GlanceWidget
import qs.Logger
import e40.WidgetRefresher

/** Redraws the glance-style widgets when what they show changes. */
object GlanceWidgetHelper {
    private val REDRAW_ACTIONS = setOf(
        "com.samsung.android.calendar.ACTION_MIDNIGHT_DATE_CHANGED",
        "com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED",
        "com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED_SEND_DIRECTLY",
        "com.samsung.android.calendar.ACTION_COUNTDOWN_SETTING_CHANGED",
        "com.samsung.android.calendar.ACTION_BIG_COUNTDOWN_SETTING_CHANGED",
        "com.samsung.android.calendar.ACTION_SMALL_COUNTDOWN_SETTING_CHANGED",
        "com.samsung.android.calendar.ACTION_PINNED_WIDGET_UPDATED",
        Intent.ACTION_TIME_CHANGED,
        Intent.ACTION_TIMEZONE_CHANGED,
        Intent.ACTION_DATE_CHANGED,
        Intent.ACTION_LOCALE_CHANGED
    )

    /** Draws widget [appWidgetId] now (the host's own update does so too; [force] is always set by the callers). */
    @JvmStatic
    fun updateWidget(context: Context, appWidgetId: Int, widget: GlanceWidget, force: Boolean) {
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID && !force) return
        widget.update(context, GlanceWidgetId(appWidgetId))
    }

    /**
     * Handles a broadcast to the receiver of [component]: a change of what the widgets show redraws
     * the widget the intent names ([onlyNamedWidget], or when it names one) or every placed one,
     * then (unless [keepAlarm]) arms the midnight alarm for the next day's count; other actions
     * change nothing.
     */
    @JvmStatic
    fun handleReceive(
        context: Context,
        intent: Intent,
        tag: String,
        widget: GlanceWidget,
        component: ComponentName,
        onlyNamedWidget: Boolean,
        keepAlarm: Boolean
    ) {
        val action = intent.action
        Logger.info(tag, "onReceive: action = $action")
        if (action == null || action !in REDRAW_ACTIONS) return
        val manager = AppWidgetManager.getInstance(context)
        val placed = manager.getAppWidgetIds(component)
        val named = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        val ids = when {
            named != AppWidgetManager.INVALID_APPWIDGET_ID -> if (named in placed) intArrayOf(named) else IntArray(0)
            onlyNamedWidget -> IntArray(0)
            else -> placed
        }
        ids.forEach { widget.update(context, GlanceWidgetId(it)) }
        if (!keepAlarm) {
            WidgetRefresher.scheduleRefresh(context, placed, 1)
        }
    }
}
