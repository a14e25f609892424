/*
 * Runs two sliding-tab classes, the one in this package and the older one under
 * com.android.calendar.alerts, through one touch script and checks their rendered pixels and the
 * order of listener calls. Both tabs share one listener, which logs into heard. show must run
 * before any event or draw, because it fixes the 600 x 100 bounds they rely on. A second test
 * turns haptic feedback on through system settings.
 */
package com.samsung.android.app.calendarnotification.popupview.custom.slidingtabview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Both generations' alarm sliding tabs: 600 x 100 px, the 64 px handle at the left end, triggering two thirds along. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlarmSlidingTabTest {
    /**
     * Listener calls as "grab N" or "trigger N", in arrival order; the assertions compare the
     * whole list, so an extra or reordered call fails them.
     */
    private final List<String> heard = new ArrayList<>();
    private final OnTriggerListener listener = new OnTriggerListener() {
        @Override
        public void onTrigger(View v, int whichHandle) {
            heard.add("trigger " + whichHandle);
        }

        @Override
        public void onGrabbedStateChange(View v, int grabbedState) {
            heard.add("grab " + grabbedState);
        }
    };

    @Test
    public void eachTabDrawsItsHandleAndADragPastTwoThirdsTriggersTheLeftHandleOnce() {
        Activity activity = activity(0);
        dragAndDraw(activity, tab(activity));
        com.android.calendar.alerts.view.custom.slidingtabview.AlarmSlidingTab oldTab =
                new com.android.calendar.alerts.view.custom.slidingtabview.AlarmSlidingTab(activity);
        oldTab.setOnTriggerListener(listener);
        dragAndDraw(activity, oldTab);
    }

    /**
     * With haptics set to 1, a press at x = 300, right of the 64 px handle, is not consumed and
     * logs nothing. A press and release at x = 32 with no move in between still gives the full
     * grab, trigger, release sequence.
     */
    @Test
    public void withHapticsOnTheGrabAloneTriggersAndATouchBesideTheHandleIsLeftToChildren() {
        Activity activity = activity(1);
        AlarmSlidingTab tab = tab(activity);
        show(activity, tab);

        assertFalse(tab.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 300)));
        tab.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 32));
        tab.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 32));

        assertEquals(Arrays.asList("grab 1", "trigger 1", "grab 0"), heard);
    }

    /**
     * x = 32 is the centre of the 64 px handle, and two thirds of 600 px is 400, so the move to
     * 300 only grabs while the moves to 500 and 560 cross the threshold. heard is cleared first
     * because both tabs in one test share it.
     */
    private void dragAndDraw(Activity activity, RelativeLayout tab) {
        heard.clear();
        show(activity, tab);
        assertEquals(0xFF3E7BD1, draw(tab).getPixel(32, 50));

        tab.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 32));
        tab.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 300));
        assertEquals(Arrays.asList("grab 1"), heard);
        tab.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 500));
        tab.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 560));
        assertEquals(0xFF1C4E94, draw(tab).getPixel(500, 50));
        tab.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 560));

        assertEquals(Arrays.asList("grab 1", "trigger 1", "grab 0"), heard);
        assertEquals(0xFF3E7BD1, draw(tab).getPixel(32, 50));
    }

    private AlarmSlidingTab tab(Activity activity) {
        AlarmSlidingTab tab = new AlarmSlidingTab(activity);
        tab.setOnTriggerListener(listener);
        return tab;
    }

    private static Activity activity(int haptic) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.System.putInt(activity.getContentResolver(), "haptic_feedback_enabled", haptic);
        return activity;
    }

    /**
     * Measures and lays out by hand at 0..600 x 0..100, so touches dispatched directly and later
     * draws see fixed bounds.
     */
    private static void show(Activity activity, View tab) {
        activity.setContentView(tab, new FrameLayout.LayoutParams(600, 100));
        tab.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        tab.layout(0, 0, 600, 100);
    }

    private static Bitmap draw(View tab) {
        Bitmap bitmap = Bitmap.createBitmap(600, 100, Bitmap.Config.ARGB_8888);
        tab.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static MotionEvent event(int action, float x) {
        // y = 50 is the vertical middle of the 100 px tab.
        return MotionEvent.obtain(0, 0, action, x, 50, 0);
    }
}
