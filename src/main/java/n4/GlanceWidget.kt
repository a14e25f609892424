package n4

import android.content.Context

/**
 * A glance-style widget: draws its views for one placed widget ([update]) and forgets a removed
 * one ([onDelete]). The app's own base in place of the glance widget library's; the library itself
 * needs the Compose compiler, which this build does not run.
 */
abstract class GlanceWidget {
    abstract fun update(context: Context, glanceId: GlanceWidgetId)

    open fun onDelete(context: Context, glanceId: GlanceWidgetId) {}
}
