package factory

/** The key of a today widget's setting view model: its string is the widget's state key. */
data class WidgetViewModelFactory(@JvmField val widgetId: Int) {
    override fun toString(): String = "today_$widgetId"
}
