package builders

import android.app.Activity
import content.ContentController

object ControllerBuilder {
    /** The content controller of a screen's own content (kind 10). */
    @JvmStatic
    fun createContentController(activity: Activity): ContentController = ContentController(activity, 10)
}
