package linktext

import android.view.MotionEvent
import android.widget.TextView

/** Told about touches on a link text field before it handles them; true consumes the touch. */
fun interface OnTextViewTouchListener {
    fun onTouch(view: TextView, event: MotionEvent): Boolean
}
