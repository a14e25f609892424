/*
 * RecyclerView that passes every touch to a gesture handler first and dispatches normally only
 * when the handler does not consume it.
 */
package com.samsung.android.app.calendar.view.timezone

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import uv.TouchGestureHandler

class TimezoneRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {

    private val touchInterceptor = TouchGestureHandler(getContext(), this)

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return if (touchInterceptor.handleTouchEvent(event)) true else super.dispatchTouchEvent(event)
    }

    /**
     * The listener is not registered with the view itself; it goes to the handler instead and
     * replaces any delegate.
     */
    override fun setOnTouchListener(l: View.OnTouchListener?) {
        touchInterceptor.touchListener = l
        touchInterceptor.delegateListener = null
    }
}
