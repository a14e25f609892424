package cover

import android.content.Context
import ny.NotificationHelper

/** The device cover as the cover-screen alert sees it. */
object CoverUtils {
    @JvmStatic
    fun isCoverClosed(context: Context): Boolean = NotificationHelper.isCoverClosed(context)

    /** A snooze from the cover screen brings the snoozed notification back while the cover is closed. */
    @JvmStatic
    fun shouldRestartSnoozed(context: Context): Boolean = isCoverClosed(context)
}
