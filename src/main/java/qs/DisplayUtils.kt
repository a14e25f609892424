package qs

import android.content.Context

object DisplayUtils {
    /** A screen 600 dp or wider on its short side. */
    @JvmStatic
    fun isLargeScreen(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    @JvmStatic
    fun isLandscape(context: Context): Boolean = ActivityUtils.isLandscape(context)
}
