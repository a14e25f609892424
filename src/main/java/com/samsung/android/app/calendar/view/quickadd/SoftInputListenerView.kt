/*
 * Container that intercepts the Back key before the soft keyboard handles it.
 */
package com.samsung.android.app.calendar.view.quickadd

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.constraintlayout.widget.ConstraintLayout
import quickaddcore.ImeBackKeyCallback
import quickaddcore.ImeBackKeyHandler

class SoftInputListenerView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    var imeBackKeyCallback: ImeBackKeyCallback? = null

    /**
     * On Back release, the callback must be an ImeBackKeyHandler, or the cast throws. Its
     * controller re-applies its current state and is deactivated. The event is then still passed
     * to super for normal handling.
     */
    override fun dispatchKeyEventPreIme(keyEvent: KeyEvent): Boolean {
        if (keyEvent.action == KeyEvent.ACTION_UP && keyEvent.keyCode == KeyEvent.KEYCODE_BACK) {
            imeBackKeyCallback?.let {
                val controller = (it as ImeBackKeyHandler).controller
                controller.applyState(controller.currentState())
                controller.setActive(false)
            }
        }
        return super.dispatchKeyEventPreIme(keyEvent)
    }

    fun setImeBackKeyCallBack(imeBackKeyCallBack: ImeBackKeyCallback?) {
        imeBackKeyCallback = imeBackKeyCallBack
    }
}
