package widgetsupport

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import com.android.calendar.widget.month.MonthWidgetProvider
import com.android.calendar.widget.today.TodayWidgetProvider

object WidgetHostUtils {
    @JvmStatic
    fun hasAppWidgets(appWidgetManager: AppWidgetManager, provider: ComponentName): Boolean =
        appWidgetManager.getAppWidgetIds(provider).isNotEmpty()

    /** The shared midnight alarm may go once no today or month widget needs it either. */
    @JvmStatic
    fun canCancelMidnightAlarm(context: Context): Boolean {
        val manager = AppWidgetManager.getInstance(context)
        return !hasAppWidgets(manager, ComponentName(context, TodayWidgetProvider::class.java)) &&
            !hasAppWidgets(manager, ComponentName(context, MonthWidgetProvider::class.java))
    }
}
