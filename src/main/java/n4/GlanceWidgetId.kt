package n4

/** The id of a placed glance-style widget: its app-widget id. */
data class GlanceWidgetId(@JvmField val appWidgetId: Int)
