package widgetbase

import android.appwidget.AppWidgetProvider

/**
 * Base of the widget providers whose drawing is done by a [BaseWidget]. [widgetType] names the
 * provider's kind for the shared helpers.
 */
abstract class BaseWidgetReceiver(@JvmField val widgetType: Int = 0) : AppWidgetProvider() {
    abstract fun getWidget(): BaseWidget
}
