package widgetinfo

import android.content.Context
import state.WidgetStateStore

/**
 * The stored look of one widget: background [getTransparency] (alpha 0..255, 255 opaque) and
 * [getTheme] (0 dark, 1 light), as its setting screen saved them.
 */
class WidgetInfo(context: Context, key: Any, extra: Any?) {
    private val state = WidgetStateStore.getState(context, key)

    fun hasSettings(): Boolean = state.containsKey("transparency") || state.containsKey("theme")

    fun getTransparency(): Int = state["transparency"] as Int? ?: 255

    fun getTheme(): Int = state["theme"] as Int? ?: 1
}
