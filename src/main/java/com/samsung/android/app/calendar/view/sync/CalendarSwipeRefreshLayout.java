/*
 * Swipe-to-refresh layout that steps aside for horizontal swipes and can be locked to take every
 * touch. A down records the start point and clears the horizontal flag. The first move whose x
 * travel exceeds its y travel marks the gesture horizontal, cancels refreshing and stops
 * intercepting until the next down.
 */
package com.samsung.android.app.calendar.view.sync;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import gesture.TouchInterceptLock;

public class CalendarSwipeRefreshLayout extends SwipeRefreshLayout implements TouchInterceptLock {
    public float downX;
    public float downY;
    public boolean horizontalSwipe;
    public boolean interceptLocked = false;

    public CalendarSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void unlockIntercept() {
        this.interceptLocked = false;
    }

    @Override
    public final void lockIntercept() {
        this.interceptLocked = true;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.interceptLocked) {
            // While locked, every event is intercepted, so the children get a cancel and nothing
            // further of the gesture.
            return true;
        }

        int action = ev.getAction();
        if (action != 0) {
            if (action == 2) {
                float abs = Math.abs(ev.getX() - this.downX);
                float abs2 = Math.abs(ev.getY() - this.downY);
                if (this.horizontalSwipe) {
                    return false;
                }
                // Down at (100,100) and a move to (130,110): 30 > 10, so the gesture turns
                // horizontal. A move to (110,140) stays with the refresh layout.
                if (abs > abs2) {
                    this.horizontalSwipe = true;
                    setRefreshing(false);
                    return false;
                }
            }
        } else {
            this.downX = ev.getX();
            this.downY = ev.getY();
            this.horizontalSwipe = false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
