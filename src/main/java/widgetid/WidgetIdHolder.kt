package widgetid

/** The id of the widget a countdown screen works for. */
data class WidgetIdHolder(@JvmField val widgetId: Int)
