package widgetdata

import android.app.Activity
import android.content.Context
import countdown.CountdownHelper
import widgetid.WidgetIdHolder

/** Setting up countdown widget [widgetId] on its configure screen: its item so far, and whether it is being read. */
class WidgetSetupTask(activity: Activity, @JvmField val widgetId: Int) {
    @JvmField
    val context: Context = activity

    var isLoading = false
        private set

    fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    /** The start of the widget's item, -1 when it has none. */
    fun loadEventStart(reload: Boolean): Long = CountdownHelper(context, WidgetIdHolder(widgetId)).getEventStart(reload)
}
