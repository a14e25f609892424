package loader

import android.content.Context

/** Loads what a widget shows; [cancel] stops a load under way, which then hands nothing on (a load started later runs). */
open class WidgetLoader {
    @JvmField
    var context: Context? = null

    @Volatile
    @JvmField
    var cancelled = false

    open fun cancel() {
        cancelled = true
    }
}
