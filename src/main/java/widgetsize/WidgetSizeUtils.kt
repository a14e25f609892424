package widgetsize

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.os.Bundle

object WidgetSizeUtils {
    /**
     * The kind of place the widget has: 4 on a cover or lock screen (keyguard host), otherwise by
     * its height: 1 small (under 110 dp), 2 medium (under 250 dp), 3 large.
     */
    @JvmStatic
    fun getSizeType(options: Bundle?): Int {
        if (options == null) return 2
        if (options.getInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY) == AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD) return 4
        val height = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        return when {
            height < 110 -> 1
            height < 250 -> 2
            else -> 3
        }
    }
}
