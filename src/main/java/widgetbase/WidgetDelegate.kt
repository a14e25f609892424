package widgetbase

import android.content.Context

/** What a [BaseWidgetProvider] hands per-widget clean-up to. */
interface WidgetDelegate {
    /** The widgets were removed: what is kept for them goes. */
    fun onDeleted(context: Context, appWidgetIds: IntArray)
}
