/*
 * Holds one event list row and the entry bound to it: bind stores the entry's index, its event
 * item and a listener, and onTouchEvent feeds touches to a gesture detector only while an event
 * item is bound. Every ACTION_DOWN also writes the touch point into the shared
 * TouchTracker.lastDownPoint array, before normal LinearLayout touch handling runs.
 */
package com.samsung.android.app.calendar.view.eventlist

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.LinearLayout
import gestures.ItemGestureListener
import listdata.EventListEntry
import listdata.TouchTracker
import listeners.EventItemListener
import models.EventItem

class EventListItemLayout(context: Context, attr: AttributeSet?) : LinearLayout(context, attr) {

    /**
     * Gesture callbacks are delivered through a handler on the main looper.
     */
    val gestureDetector = GestureDetector(context, ItemGestureListener(this, 8), Handler(Looper.getMainLooper()))
    var eventItem: EventItem? = null
    var itemIndex = -1
    var listener: EventItemListener? = null

    fun bind(eventItem: EventListEntry?, listener: EventItemListener?) {
        // A null entry resets the index to -1 and the item to null, so later touches skip the
        // gesture detector.
        itemIndex = eventItem?.index() ?: -1
        this.eventItem = eventItem?.eventItem()
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (eventItem != null) {
            gestureDetector.onTouchEvent(event)
        }
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Remember where the touch went down (view and screen coordinates)
            TouchTracker.lastDownPoint[0] = event.x.toInt()
            TouchTracker.lastDownPoint[1] = event.y.toInt()
            TouchTracker.lastDownPoint[2] = event.rawX.toInt()
            TouchTracker.lastDownPoint[3] = event.rawY.toInt()
        }
        return super.onTouchEvent(event)
    }
}
