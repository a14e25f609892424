package gn

import a8.BnrTask
import android.appwidget.AppWidgetManager
import android.content.Context
import java.util.concurrent.Callable
import java.util.function.Consumer
import kn.ComplicationProvider
import n4.WidgetReceiverBase
import todaydata.TodayItem

/**
 * One step of a brief-upcoming widget's refresh, by [role]: 7 loads the widget's upcoming events
 * ([target] the loading [BnrTask]); 1 (big) and 2 (small) draw the loaded events into widget
 * [widgetId] with the provider of [target], the widget's receiver.
 */
class UpdateTask(
    private val context: Context,
    private val widgetId: Int,
    private val target: Any,
    private val role: Int
) : Callable<List<TodayItem>>, Consumer<List<TodayItem>> {

    override fun call(): List<TodayItem> = (target as BnrTask).loadUpcoming()

    override fun accept(items: List<TodayItem>) {
        val provider = (target as WidgetReceiverBase).getWidgetProvider() as ComplicationProvider
        provider.draw(context, AppWidgetManager.getInstance(context), widgetId, items)
    }
}
