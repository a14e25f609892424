package sizing

import android.appwidget.AppWidgetManager
import android.os.Bundle

/** Reads a widget's host options. */
object WidgetOptions {
    /** A widget of 4x4 cells or more (at least 250 dp high) shows the full month. */
    @JvmStatic
    fun isLargeWidget(options: Bundle?): Boolean =
        (options?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT) ?: 0) >= 250
}
