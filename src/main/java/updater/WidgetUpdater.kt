package updater

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent

/** Tells the widgets of kind [type] (3 month) that one widget's settings changed. */
class WidgetUpdater(context: Context, private val type: Int) {
    private val context: Context = context.applicationContext

    fun update(widgetId: Int) {
        require(type == 3) { "type $type" }
        context.sendBroadcast(
            Intent("com.samsung.android.calendar.ACTION_MONTH_SETTING_CHANGED").setPackage(context.packageName)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        )
    }
}
