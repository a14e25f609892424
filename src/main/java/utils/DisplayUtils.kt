package utils

import android.content.Context

/** Window size facts. */
object DisplayUtils {
    /** A window narrower than 600 dp (a phone, or a split or pop-up window on a large screen). */
    @JvmStatic
    fun isCompactMode(context: Context): Boolean = context.resources.configuration.screenWidthDp < 600
}
