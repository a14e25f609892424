/*
 * Tracks one gesture through TouchMode. Down enters TAP and schedules the long-press runnable; a
 * move beyond the touch slop drops to NONE and cancels it; if the timeout passes while still in
 * TAP, the runnable switches to DATE_SCROLL. The listener gets the x of each pick: on release in
 * TAP, when DATE_SCROLL starts, and on every move during it. Up and cancel both cancel the
 * runnable and reset to NONE.
 */
package com.samsung.android.app.calendar.view.timeline.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touches on a row of days: a tap picks the day under the finger; a long press starts DATE_SCROLL,
 * in which sliding the finger picks each day it passes, and the row keeps the gesture.
 */
public class TouchHandler {
    public enum TouchMode {
        NONE,
        TAP,
        DATE_SCROLL
    }

    /** Gets the x of each pick. */
    public interface Listener {
        void onDateTouched(float x);
    }

    private final View view;
    private final Listener listener;
    private final int touchSlop;
    private TouchMode touchMode = TouchMode.NONE;
    private float downX;
    private float downY;
    private float lastX;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            // Checks the mode so a late run after a swipe or release does nothing.
            if (touchMode == TouchMode.TAP) {
                touchMode = TouchMode.DATE_SCROLL;
                // Keeps the parent from intercepting the rest of the gesture, so sliding picks
                // days instead of scrolling.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                listener.onDateTouched(lastX);
            }
        }
    };

    public TouchHandler(View view, Listener listener) {
        this.view = view;
        this.listener = listener;
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    public TouchMode getTouchMode() {
        return touchMode;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = TouchMode.TAP;
                // lastX starts at the down point, so a long press without moves picks the touched
                // day.
                downX = lastX = event.getX();
                downY = event.getY();
                view.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                lastX = event.getX();
                if (touchMode == TouchMode.DATE_SCROLL) {
                    listener.onDateTouched(lastX);
                } else if (touchMode == TouchMode.TAP
                        && Math.hypot(lastX - downX, event.getY() - downY) > touchSlop) {
                    // a swipe, not a tap: the pager takes it
                    touchMode = TouchMode.NONE;
                    // From NONE on, later moves and the up pick nothing.
                    view.removeCallbacks(longPress);
                }
                return true;
            case MotionEvent.ACTION_UP:
                view.removeCallbacks(longPress);
                if (touchMode == TouchMode.TAP) {
                    listener.onDateTouched(event.getX());
                }
                touchMode = TouchMode.NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                view.removeCallbacks(longPress);
                touchMode = TouchMode.NONE;
                return true;
            default:
                // Other actions, such as extra pointers, are not consumed.
                return false;
        }
    }
}
