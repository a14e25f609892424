/*
 * A list that can stop intercepting touches: while scrollBlocked is true, onInterceptTouchEvent
 * returns false, so gestures started on a child stay with that child, and events a child leaves
 * unhandled still reach the list's own onTouchEvent.
 */
package com.samsung.android.app.calendar.view.eventlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.samsung.android.app.calendar.view.common.BaseRecyclerView;

public class EventListRecyclerView extends BaseRecyclerView {
    public boolean scrollBlocked;

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (this.scrollBlocked) {
            return false;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    public void setIsScrollBlocked(boolean z) {
        this.scrollBlocked = z;
    }

    public EventListRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
