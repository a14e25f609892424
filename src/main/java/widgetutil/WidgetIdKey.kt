package widgetutil

/** Keys per-widget jobs and entries by the widget's id. */
data class WidgetIdKey(@JvmField val widgetId: Int)
