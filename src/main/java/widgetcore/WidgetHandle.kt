package widgetcore

/** A placed widget as its renderer draws it. */
data class WidgetHandle(@JvmField val appWidgetId: Int)
