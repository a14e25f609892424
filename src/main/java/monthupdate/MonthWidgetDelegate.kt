package monthupdate

import android.content.Context
import monthwidget.MonthWidgetHelper
import widgetbase.WidgetDelegate

/** The month widget's per-widget clean-up ([variant] 1, the month widget): its view models go. */
class MonthWidgetDelegate(private val variant: Int) : WidgetDelegate {
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach { MonthWidgetHelper.viewModels.remove(it) }
    }
}
