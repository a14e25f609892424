package coverstate

/** The key of a cover-screen today widget's settings in the widget state store. */
data class CoverWidgetStateKey(@JvmField val widgetId: Int) {
    override fun toString(): String = "cover_today_$widgetId"
}
