package widgetbase

import android.content.Context

/**
 * What one kind of home-screen widget draws. [variant] is the number its provider builds it with
 * (0 list, 1 month, 2 today).
 */
abstract class BaseWidget(@JvmField val variant: Int) {
    /** Loads the widget's data and hands its RemoteViews to the AppWidgetManager. */
    abstract fun update(context: Context, widgetId: WidgetId, fromUpdate: Boolean)

    /** Draws the widget asking for the calendar permissions it lacks. */
    abstract fun updatePermissionView(context: Context, widgetId: WidgetId)
}
