package touchhandler

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Touches of a scroll view: its touch listener sees each one first; a drag beyond the touch slop
 * asks to close the keyboard once per gesture.
 */
class TouchGestureHandler(context: Context, @JvmField val view: View) {
    @JvmField var hideInputMethodListener: HideInputMethodListener? = null
    @JvmField var touchListener: View.OnTouchListener? = null
    private val slop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f
    private var hidden = false

    /** True when the touch listener consumed the event. */
    fun handleTouchEvent(event: MotionEvent): Boolean {
        if (touchListener?.onTouch(view, event) == true) return true
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                hidden = false
            }
            MotionEvent.ACTION_MOVE -> if (!hidden && Math.abs(event.y - downY) > slop) {
                hidden = true
                hideInputMethodListener?.hideInputMethod()
            }
        }
        return false
    }
}
