package loader

import android.content.Context
import com.android.calendar.widget.daycover.DayCoverWidgetProvider

/** Loads what a widget shows; [cancel] stops a load under way, which then hands nothing on (a load started later runs). */
open class WidgetLoader() {
    @JvmField
    var context: Context? = null

    @Volatile
    @JvmField
    var cancelled = false

    open fun cancel() {
        cancelled = true
    }

    private var provider: Any? = null
    private var widgetId = 0

    /** A loader of [provider]'s widget [widgetId] (0: each widget whose id it is given). */
    constructor(provider: Any, widgetId: Int, context: Context) : this() {
        this.provider = provider
        this.widgetId = widgetId
        this.context = context
    }

    /** Loads those of [ids] this loader is for (the day cover widget's: through its update). */
    fun load(ids: IntArray) {
        val context = context ?: return
        cancelled = false
        for (id in ids) {
            if (!cancelled && (widgetId == 0 || id == widgetId) && provider is DayCoverWidgetProvider) {
                DayCoverWidgetProvider.updateWidget(context, id)
            }
        }
    }
}
