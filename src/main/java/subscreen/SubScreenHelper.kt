package subscreen

import com.samsung.android.app.calendarnotification.view.SubScreenActivity
import popupview.PopupView

/** Ties the screen's on/off to the cover-screen alert shown by [activity]. */
class SubScreenHelper(private val activity: SubScreenActivity) {
    /** The popup that follows the screen's state; none before it is shown. */
    val listener: PopupView?
        get() = activity.popupFragment

    companion object {
        @JvmField
        var instance: SubScreenHelper? = null
    }
}
