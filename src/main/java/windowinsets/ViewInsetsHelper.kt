package windowinsets

import android.view.View
import android.view.WindowInsets

object ViewInsetsHelper {
    /** The window insets a view's window has now (impl), or null while it is not attached. */
    class RootInsets(@JvmField val impl: WindowInsets)

    @JvmStatic
    fun getRootWindowInsets(view: View): RootInsets? = view.rootWindowInsets?.let { RootInsets(it) }
}
