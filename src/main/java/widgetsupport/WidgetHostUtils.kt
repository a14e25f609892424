package widgetsupport

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import widgetutil.WidgetUtils

object WidgetHostUtils {
    @JvmStatic
    fun hasAppWidgets(appWidgetManager: AppWidgetManager, provider: ComponentName): Boolean =
        appWidgetManager.getAppWidgetIds(provider).isNotEmpty()

    /** The shared midnight alarm may go once no other widget of the app needs it either. */
    @JvmStatic
    fun canCancelMidnightAlarm(context: Context): Boolean = !WidgetUtils.hasPlacedWidgets(context)
}
