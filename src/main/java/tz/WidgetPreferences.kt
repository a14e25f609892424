package tz

/** Where a countdown widget's own settings are kept: keys starting with [getKeyPrefix]. */
class WidgetPreferences(private val widgetId: Int) {
    fun getKeyPrefix(): String = "preferences_countdown_widget_${widgetId}_"
}
