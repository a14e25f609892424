/*
 * Expandable list for location search that gives a TouchGestureHandler each touch first and stores
 * the touch listener inside that handler.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location.listview.search

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ExpandableListView

import uv.TouchGestureHandler

class LocationExpandableListView(
    context: Context,
    attrs: AttributeSet?,
) : ExpandableListView(context, attrs) {

    val touchHandler = TouchGestureHandler(getContext(), this)

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // When the handler returns true, the event counts as consumed and the list's own dispatch
        // never runs.
        return touchHandler.handleTouchEvent(event) || super.dispatchTouchEvent(event)
    }

    override fun setOnTouchListener(l: OnTouchListener?) {
        val handler = touchHandler
        handler.touchListener = l
        handler.pendingEvent = null
    }
}
