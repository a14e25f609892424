package aw

import android.app.Activity
import android.app.WindowConfiguration
import calendartype.CalendarType

/** Window modes of a screen: 0 full screen, 1 split, 2 pop-up (free form). */
object MultiWindowUtils {
    @JvmStatic
    fun getWindowMode(activity: Activity): Int = when {
        !activity.isInMultiWindowMode -> 0
        activity.resources.configuration.windowConfiguration.windowingMode == WindowConfiguration.WINDOWING_MODE_FREEFORM -> 2
        else -> 1
    }

    /** A picker opened over the detail screen closes once that screen leaves the split view. */
    @JvmStatic
    fun shouldFinish(activity: Activity, type: CalendarType, inMultiWindow: Boolean): Boolean =
        type == CalendarType.DETAIL && !inMultiWindow && activity.isTaskRoot
}
