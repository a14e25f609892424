package widgetdata

import android.appwidget.AppWidgetManager
import android.content.Context

/**
 * The size of month widget [widgetId] on the home screen (its min width and height in dp), for a
 * preview of its shape; [enabled]: the widget is placed.
 */
class WidgetLayoutState(context: Context, widgetId: Int, @JvmField val enabled: Boolean) {
    @JvmField
    val widthDp: Int

    @JvmField
    val heightDp: Int

    init {
        val options = AppWidgetManager.getInstance(context.applicationContext).getAppWidgetOptions(widgetId)
        widthDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 0)
        heightDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 0)
    }
}
