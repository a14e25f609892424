package bi

import android.app.Activity
import android.content.Context

object WeatherPackages {
    /**
     * The context a detail part reads data with: the application context of the activity that
     * shows the detail view (viewId), or null when that view is gone.
     */
    @JvmStatic
    fun resolve(activity: Activity?, viewId: Int): Context? =
        activity?.takeIf { it.findViewById<android.view.View>(viewId) != null }?.applicationContext
}
