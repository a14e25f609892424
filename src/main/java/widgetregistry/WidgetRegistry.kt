package widgetregistry

import android.appwidget.AppWidgetManager
import android.content.Context

/**
 * The placed widgets the app knows of, by kind (1 list, 2 list, 3 month, 4 today ...), in the
 * "widget_registry" file: their ids and the size each was last given.
 */
object WidgetRegistry {
    private fun prefs(context: Context) = context.getSharedPreferences("widget_registry", Context.MODE_PRIVATE)

    /** Adds the ids to the widgets of [type]. */
    @JvmStatic
    fun saveWidgetIds(context: Context, appWidgetIds: IntArray, type: Int) {
        val ids = HashSet(prefs(context).getStringSet("ids_$type", emptySet())!!)
        appWidgetIds.forEach { ids.add(it.toString()) }
        prefs(context).edit().putStringSet("ids_$type", ids).apply()
    }

    @JvmStatic
    fun registerWidgets(context: Context, appWidgetIds: IntArray, type: Int) = saveWidgetIds(context, appWidgetIds, type)

    /** Records each widget's current size from its options, then registers them. */
    @JvmStatic
    fun registerWidgets(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray, type: Int) {
        updateWidgetOptions(context, appWidgetManager, appWidgetIds, type)
        saveWidgetIds(context, appWidgetIds, type)
    }

    /** Stores the minimum width and height each widget's host gives it. */
    @JvmStatic
    fun updateWidgetOptions(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray, type: Int) {
        val editor = prefs(context).edit()
        for (id in appWidgetIds) {
            val options = appWidgetManager.getAppWidgetOptions(id)
            editor.putInt("width_$id", options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH))
            editor.putInt("height_$id", options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT))
        }
        editor.apply()
    }

    @JvmStatic
    fun updateWidgets(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray, type: Int) =
        updateWidgetOptions(context, appWidgetManager, appWidgetIds, type)

    /** True when some kind of widget holds the id. */
    @JvmStatic
    fun isRegistered(context: Context, appWidgetId: Int): Boolean =
        prefs(context).all.any { (k, v) -> k.startsWith("ids_") && (v as Set<*>).contains(appWidgetId.toString()) }

    @JvmStatic
    fun isRegisteredWidget(context: Context, appWidgetId: Int): Boolean = isRegistered(context, appWidgetId)

    /** The minimum width (dp) the widget's host last gave it; 0 when none was stored. */
    @JvmStatic
    fun storedWidth(context: Context, appWidgetId: Int): Int = prefs(context).getInt("width_$appWidgetId", 0)
}
