/*
 * A rounded-corner scroll view that also watches for horizontal flings and reports their direction
 * to a listener. The gesture detector receives events from both onInterceptTouchEvent and
 * onTouchEvent, while the scroll view's own scrolling still returns its usual results.
 */
package com.android.calendar.vcal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.android.calendar.common.view.BorderlessRoundedCornerScrollView;

public class VCalInfoScrollView extends BorderlessRoundedCornerScrollView {

    public OnFlingListener flingListener;
    /**
     * The minimum horizontal distance in pixels that a fling must cover before it is reported.
     */
    public static int SWIPE_THRESHOLD = 50;
    public GestureDetector gestureDetector;

    public interface OnFlingListener {
        void onFling(boolean fromRightToLeft);
    }

    public VCalInfoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.flingListener = null;

        setRoundedCorners(15);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int AbsDeltaX = Math.abs((int) e2.getX() - (int) e1.getX());
                int AbsDeltaY = Math.abs((int) e2.getY() - (int) e1.getY());
                // A fling must travel at least the threshold and more horizontally than
                // vertically. For example, dx 80 and dy 30 is reported, while dx 40 is ignored.
                if (AbsDeltaX < VCalInfoScrollView.getSwipeThreshold() || AbsDeltaX < AbsDeltaY) {
                    return false;
                }
                // Negative horizontal velocity means the finger moved leftward.
                boolean fromRightToLeft = velocityX < 0.0f;
                if (VCalInfoScrollView.getFlingListener(VCalInfoScrollView.this) != null) {
                    VCalInfoScrollView.getFlingListener(VCalInfoScrollView.this).onFling(fromRightToLeft);
                }
                return true;
            }
        });
    }

    public void setOnFlingListener(OnFlingListener listener) {
        this.flingListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Feeding the detector here as well lets flings that begin over child views be seen, while
        // interception itself stays with the superclass.
        gestureDetector.onTouchEvent(event);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public static int getSwipeThreshold() {
        return VCalInfoScrollView.SWIPE_THRESHOLD;
    }

    public static OnFlingListener getFlingListener(VCalInfoScrollView scrollview) {
        return scrollview.flingListener;
    }

}
