package n4

import android.content.Context

/**
 * A glance-style widget: draws its views for one placed widget ([update]) and forgets a removed
 * one ([onDelete]). The app's own base under the widget library's minified name; the library itself
 * needs the Compose compiler, which this build does not run.
 */
abstract class y0_2 {
    abstract fun update(context: Context, glanceId: l_2)

    open fun onDelete(context: Context, glanceId: l_2) {}
}
