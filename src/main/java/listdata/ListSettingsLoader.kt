/*
 * Each load call builds a new WidgetInfo for this widget's WidgetKey, with null as its last
 * argument.
 */
package listdata

import android.content.Context
import widgetinfo.WidgetInfo
import widgetkey.WidgetKey

/** A list widget's stored look. */
class ListSettingsLoader(private val context: Context, private val appWidgetId: Int) {
    fun load(): WidgetInfo = WidgetInfo(context, WidgetKey(appWidgetId), null)
}
