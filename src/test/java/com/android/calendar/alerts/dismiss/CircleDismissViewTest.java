/*
 * Checks touch handling in a CircleDismissView laid out at 800x800, whose centre is (400,400). A
 * down touch near the corner must not be consumed. A down at the centre, then moves that leave the
 * circle, then an up must call the dismiss listener exactly once.
 */
package com.android.calendar.alerts.dismiss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircleDismissViewTest {
    @Test
    public void dragFromTheButtonOutOfTheCircleDismissesAndATouchBesideItDoesNot() {
        // The activity gives the view a window to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CircleDismissView view = new CircleDismissView(activity, null);
        activity.setContentView(view, new FrameLayout.LayoutParams(800, 800));
        // Measuring and laying out by hand fixes the bounds before any touch arrives, so the
        // coordinates below are known.
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 800);
        // A one-element array lets the lambda count calls, because a lambda cannot assign to a
        // local int.
        int[] dismissed = {0};
        view.setOnDismissListener(() -> dismissed[0]++);

        // The point (5,5) is beside the button and returns false; the centre returns true, which
        // starts the drag.
        assertFalse(view.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        assertTrue(view.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 400, 0)));
        // The drag goes 399 px right to x 799, then down to y 790, so the up event lands outside
        // the circle.
        view.onTouch(view, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 799, 400, 0));
        view.onTouch(view, MotionEvent.obtain(0, 15, MotionEvent.ACTION_MOVE, 799, 790, 0));
        view.onTouch(view, MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 799, 790, 0));

        assertEquals(1, dismissed[0]);
    }
}
