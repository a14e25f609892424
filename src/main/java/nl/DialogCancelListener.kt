package nl

import android.content.DialogInterface

/** A dialog cancelled by back or a touch outside ([kind] 2: the countdown's "app is off" notice); nothing follows. */
class DialogCancelListener(private val kind: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        qs.Logger.info("DialogCancelListener", "cancelled ($kind)")
    }
}
