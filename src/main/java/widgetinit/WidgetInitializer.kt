package widgetinit

import android.content.Context
import provider.ActiveCpResolver

/** Looks up, once per process, which calendar provider the widgets read. */
object WidgetInitializer {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun ensureInitialized(context: Context) {
        if (initialized) return
        ActiveCpResolver.refresh(context)
        initialized = true
    }
}
