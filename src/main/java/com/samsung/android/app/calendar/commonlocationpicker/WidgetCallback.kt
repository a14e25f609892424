package com.samsung.android.app.calendar.commonlocationpicker

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import java.util.function.Consumer
import kn.ComplicationProvider
import l8.WidgetIdRegistry
import n4.WidgetReceiverBase
import todaydata.TodayItem

/**
 * Takes the upcoming events of all shown calendars (loaded for no widget) for [receiver]'s widgets:
 * each placed one that has none of its own loaded yet shows them at once. [kind] 5 is the big
 * brief-upcoming widget, 6 the small one.
 */
class WidgetCallback(
    private val context: Context,
    private val receiver: WidgetReceiverBase,
    private val kind: Int
) : Consumer<List<TodayItem>> {
    override fun accept(items: List<TodayItem>) {
        val manager = AppWidgetManager.getInstance(context)
        val provider = receiver.getWidgetProvider() as? ComplicationProvider ?: return
        for (id in manager.getAppWidgetIds(ComponentName(context, receiver.javaClass))) {
            if (WidgetIdRegistry.get(id) == null) {
                provider.draw(context, manager, id, items)
            }
        }
    }
}
