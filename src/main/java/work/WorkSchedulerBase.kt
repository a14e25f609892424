package work

/** Names of the month widgets' per-widget entries. */
object WorkSchedulerBase {
    @JvmStatic
    fun getClosedKey(appWidgetId: Int): String = "month_widget_closed_$appWidgetId"
}
