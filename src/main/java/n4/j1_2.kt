package n4

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Bundle

/** The receiver of a glance-style widget ([e]): it draws each widget the host asks for and forgets removed ones. */
abstract class j1_2 : AppWidgetProvider() {
    abstract fun e(): y0_2

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { e().update(context, l_2(it)) }
    }

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        e().update(context, l_2(appWidgetId))
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach { e().onDelete(context, l_2(it)) }
    }
}
