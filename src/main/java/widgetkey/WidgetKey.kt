package widgetkey

/** The key of a list or countdown widget's settings in the widget state store. */
data class WidgetKey(@JvmField val widgetId: Int) {
    override fun toString(): String = "widget_$widgetId"
}
