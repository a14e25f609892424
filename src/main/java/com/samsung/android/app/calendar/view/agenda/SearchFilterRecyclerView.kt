/*
 * A list that lets a TouchGestureHandler consume touches before normal dispatch and, unless
 * handleSizeChange is false, rebinds every item when its size changes. setOnTouchListener gives
 * the listener to the handler and clears its pending listener.
 */
package com.samsung.android.app.calendar.view.agenda

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import uv.TouchGestureHandler

class SearchFilterRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    private val touchHandler = TouchGestureHandler(context, this)
    /**
     * Set this to false to stop size changes from calling notifyDataSetChanged on the adapter.
     */
    var handleSizeChange = true

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (handleSizeChange) {
            val adapter = adapter
            adapter?.notifyDataSetChanged()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (touchHandler.handleTouchEvent(ev)) {
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    override fun setOnTouchListener(l: OnTouchListener?) {
        touchHandler.touchListener = l
        touchHandler.pendingTouchListener = null
    }
}
