package loader

import android.content.Context

/** Loads what a widget shows; a cancelled load hands nothing on. */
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
