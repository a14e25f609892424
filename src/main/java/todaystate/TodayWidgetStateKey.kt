package todaystate

/** The key of a today widget's settings in the widget state store. */
data class TodayWidgetStateKey(@JvmField val widgetId: Int) {
    override fun toString(): String = "today_$widgetId"
}
