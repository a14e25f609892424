/*
 * Layout that forwards each touch it receives to EventBus inside a TouchEventMessage.
 */
package com.samsung.android.app.calendar.view.quickadd

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import org.greenrobot.eventbus.EventBus
import touch.TouchEventMessage

class SwipeTouchLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val eventBus = EventBus.getDefault()
        val message = TouchEventMessage()
        message.motionEvent = event
        eventBus.post(message)
        // Returning true claims the gesture, so its later move and up events keep arriving here.
        return true
    }

}
