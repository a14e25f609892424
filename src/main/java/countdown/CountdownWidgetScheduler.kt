package countdown

import android.appwidget.AppWidgetManager
import android.content.Context
import e40.WidgetRefresher

/** Keeps the countdown widgets' day count current: the midnight alarm stays armed while such widgets are placed ([type] 1, the countdowns). */
object CountdownWidgetScheduler {
    @JvmStatic
    fun scheduleUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray, type: Int) {
        WidgetRefresher.scheduleRefresh(context, appWidgetIds, type)
    }
}
