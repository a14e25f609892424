package countdown

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import com.android.calendar.widget.countdown.data.CountdownSettings
import widgetid.WidgetIdHolder

/** The item a countdown widget counts down to ([CountdownSettings]), and the broadcast that redraws the widget. */
class CountdownHelper(context: Context, private val holder: WidgetIdHolder) {
    private val context: Context = context.applicationContext

    /** The start of the widget's item, -1 when it has none ([reload]: read again, always so here). */
    fun getEventStart(reload: Boolean): Long {
        val settings = CountdownSettings(context, holder.widgetId)
        return if (settings.hasItem()) settings.dueDate else -1L
    }

    /** Makes [itemId] of [type] (1 event, 2 task) at [startMillis] the widget's item. */
    fun updateCountdown(type: Int, itemId: Long, startMillis: Long) {
        val settings = CountdownSettings(context, holder.widgetId)
        settings.setItem(type, itemId, startMillis)
        settings.save()
    }

    fun refresh() {
        context.sendBroadcast(
            Intent("com.samsung.android.calendar.ACTION_COUNTDOWN_WIDGET_UPDATE").setPackage(context.packageName)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, holder.widgetId)
        )
    }
}
