package widgetbase

/** The id of one placed home-screen widget, as the tasks and state stores key it. */
data class WidgetId(@JvmField val id: Int)
