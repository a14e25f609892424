package preview

import android.appwidget.AppWidgetManager
import android.content.Context
import android.util.SparseArray
import settingstate.BaseSettingState

/** The month widget setting screens open now, by widget id, and whether a widget id names a placed widget. */
object WidgetSettings {
    @JvmField
    val widgetStates = SparseArray<BaseSettingState>()

    @JvmStatic
    fun isEnabled(context: Context, appWidgetId: Int): Boolean =
        AppWidgetManager.getInstance(context.applicationContext).getAppWidgetInfo(appWidgetId) != null

    /** Makes [state] the preview of widget [appWidgetId] ([open]: its screen is open; else it is dropped). */
    @JvmStatic
    fun apply(context: Context, state: BaseSettingState, appWidgetId: Int, open: Boolean) {
        state.widgetId = appWidgetId
        if (open) widgetStates.put(appWidgetId, state) else widgetStates.remove(appWidgetId)
    }
}
