package feedback

import android.content.Context
import android.widget.Toast
import com.samsung.android.calendar.R

/** Tells the user that typed input was not taken; kind 9: a number out of the picker's range. */
object InputFeedback {
    @JvmStatic
    fun show(context: Context, kind: Int) {
        val text = when (kind) {
            9 -> R.string.repeat_picker_out_of_range
            else -> return
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
