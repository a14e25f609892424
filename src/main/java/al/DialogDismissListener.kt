package al

import android.content.DialogInterface

/** A dialog button that only closes the dialog ([kind] 5: the countdown's "app is off" notice). */
class DialogDismissListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
