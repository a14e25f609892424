/*
 * Records whether each touch sequence began in the left half of the frame, set on ACTION_DOWN
 * while intercepting; interception itself is left to FrameLayout.
 */
package com.samsung.android.app.calendar.view.month

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class MonthTopParentLayout : FrameLayout {
    var touchedLeftHalf = true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // An x exactly at the midpoint counts as the right half.
            touchedLeftHalf = ev.x < (width / 2f)
        }
        return super.onInterceptTouchEvent(ev)
    }
}
