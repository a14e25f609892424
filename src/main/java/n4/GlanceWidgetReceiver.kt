package n4

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Bundle

/** The receiver of a glance-style widget ([getGlanceWidget]): it draws each widget the host asks for and forgets removed ones. */
abstract class GlanceWidgetReceiver : AppWidgetProvider() {
    abstract fun getGlanceWidget(): GlanceWidget

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { getGlanceWidget().update(context, GlanceWidgetId(it)) }
    }

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        getGlanceWidget().update(context, GlanceWidgetId(appWidgetId))
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach { getGlanceWidget().onDelete(context, GlanceWidgetId(it)) }
    }
}
