package widgetutil

/** The key of a month widget's setting view model: its string is the widget's state key. */
data class WidgetSize(@JvmField val widgetId: Int) {
    override fun toString(): String = "month_$widgetId"
}
