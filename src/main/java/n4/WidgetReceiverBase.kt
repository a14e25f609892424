package n4

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Bundle

/** Base of the widget providers whose drawing is done by a [ProviderBase]. */
abstract class WidgetReceiverBase : AppWidgetProvider() {
    abstract fun getWidgetProvider(): ProviderBase

    /** A resized widget is drawn again for its new size. */
    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        getWidgetProvider().update(context, appWidgetManager, appWidgetId)
    }
}
