package com.android.calendar.widget.todaycover

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import todayui.TodayWidget
import widgetbase.WidgetId

/** The today widget on the cover screen, which the list widget's day items open: today's events. */
class TodayCoverWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val widget = TodayWidget(2)
        appWidgetIds.forEach { widget.update(context, WidgetId(it), true) }
    }
}
