package viewmodel

import android.content.Context
import java.util.function.Consumer
import state.WidgetStateStore

/**
 * One widget's look while its setting screen is open: [theme] (0 dark, 1 light) and background
 * [transparency] (0 opaque .. 100 clear), kept in the widget state store under [key]
 * ("widget_5" list, "today_5", "month_5"). [alphaScale]: the widget reads its background as an
 * alpha (255 opaque, 0 clear) instead (the list widget).
 */
class WidgetSettingData(context: Context, val key: Any, private val alphaScale: Boolean) {
    private val context: Context = context.applicationContext

    var theme = 1
    var transparency = 0

    init {
        read()
    }

    private fun read() {
        val state = WidgetStateStore.getState(context, key)
        theme = state["theme"] as Int? ?: 1
        val stored = state["transparency"] as Int?
        transparency = when {
            stored == null -> 0
            alphaScale -> (255 - stored.coerceIn(0, 255)) * 100 / 255
            else -> stored.coerceIn(0, 100)
        }
    }

    /** Reads the stored values again, then hands this to [callback]. */
    fun load(callback: Consumer<in WidgetSettingData>?) {
        read()
        callback?.accept(this)
    }

    /** The background's alpha for these values (255 opaque). */
    fun alpha(): Int = 255 * (100 - transparency) / 100

    fun save() {
        WidgetStateStore.putInt(context, key, "theme", theme)
        WidgetStateStore.putInt(context, key, "transparency", if (alphaScale) alpha() else transparency)
    }
}
