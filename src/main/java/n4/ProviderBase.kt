package n4

import android.appwidget.AppWidgetManager
import android.content.Context

/** What draws one kind of widget: [update] builds a placed widget's views and hands them to the manager. */
abstract class ProviderBase {
    abstract fun update(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int)
}
