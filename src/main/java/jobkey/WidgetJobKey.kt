package jobkey

/** Names a list widget's queued work by widget id. */
data class WidgetJobKey(@JvmField val widgetId: Int)
