package widgetbase

import android.appwidget.AppWidgetProvider
import android.content.Context

/** Base of the widget providers that keep per-widget state in a [WidgetDelegate]. */
abstract class BaseWidgetProvider : AppWidgetProvider() {
    abstract val widgetDelegate: WidgetDelegate

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        widgetDelegate.onDeleted(context, appWidgetIds)
    }
}
