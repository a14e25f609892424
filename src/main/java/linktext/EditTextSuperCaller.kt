/*
 * Forwards each SuperCaller call to the matching callSuper method on a LinkEditText and returns
 * that method's result unchanged.
 */
package linktext

import android.view.KeyEvent
import android.view.MotionEvent
import com.samsung.android.libcalendar.platform.hypertext.LinkEditText

class EditTextSuperCaller(@JvmField val view: LinkEditText) : SuperCaller {
    override fun superOnTouchEvent(event: MotionEvent): Boolean = view.callSuperOnTouchEvent(event)
    override fun superOnKeyDown(keyCode: Int, event: KeyEvent?): Boolean = view.callSuperOnKeyDown(keyCode, event)
}
