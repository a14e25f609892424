package qs

import android.content.Context

object DisplayUtils {
    /** A screen 600 dp or wider on its short side. */
    @JvmStatic
    fun isLargeScreen(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
}
