package linktext

import android.view.KeyEvent
import android.view.MotionEvent

/** The base-class handling of a link text field, for its delegate to fall back on. */
interface SuperCaller {
    fun superOnTouchEvent(event: MotionEvent): Boolean
    fun superOnKeyDown(keyCode: Int, event: KeyEvent?): Boolean
}
