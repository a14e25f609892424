package host

import android.app.Activity
import android.app.Dialog

/** The dialogs shown over an activity. */
class DialogHost {
    @JvmField
    var activity: Activity? = null
    @JvmField
    val dialogs = ArrayList<Dialog>()

    /** After a configuration change the open dialogs are laid out again. */
    fun refresh() {
        for (dialog in dialogs) {
            if (dialog.isShowing) dialog.window?.decorView?.requestLayout()
        }
    }

    fun dismissAll() {
        dialogs.forEach { if (it.isShowing) it.dismiss() }
        dialogs.clear()
        activity = null
    }
}
