/*
 * Checks that EdgeHoverViewPager turns pages while a hovering stylus rests near its right or left
 * edge and stops when the stylus moves away. The pager helper builds a pager over five plain pages
 * with a hover month offset of 1. It lays the pager out at 1000 by 800 pixels inside an activity.
 * The hover helper builds stylus hover events at a given x, halfway down the pager. Time is
 * advanced on the paused main looper, so every delay below is measured in simulated milliseconds.
 * Without a stylus input device registered, the pager is expected to ignore hover.
 */
package com.android.calendar.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.input.InputManager;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EdgeHoverViewPagerTest {
    private static EdgeHoverViewPager pager(Activity activity) {
        EdgeHoverViewPager pager = new EdgeHoverViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Five pages leave room to step forward twice from page 0 and then back once.
                return 5;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        pager.setHoverMonthOffset(1);
        FrameLayout root = new FrameLayout(activity);
        // The fixed 1000-pixel width puts x = 995 and x = 3 inside the edge zones and x = 500
        // outside them.
        root.addView(pager, new FrameLayout.LayoutParams(1000, 800));
        activity.setContentView(root);
        // Runs layout so the pager has its size and its pages before any hover event arrives.
        ShadowLooper.idleMainLooper();
        return pager;
    }

    private static MotionEvent hover(int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 400, 0);
        // Marked as a stylus source, the input kind these tests hover with.
        event.setSource(InputDevice.SOURCE_STYLUS);
        return event;
    }

    @Test
    public void aPenRestingOnAnEdgeTurnsThePagesTowardsThatEdgeUntilItLeaves() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputManager input = (InputManager) activity.getSystemService(Context.INPUT_SERVICE);
        // Registering a device with stylus hover support is what lets the pager react; the second
        // test leaves it out to check the opposite case.
        shadowOf(input).addInputDevice(new InputDevice.Builder().setId(7).setName("pen")
                .setSources(InputDevice.SOURCE_STYLUS).build());
        EdgeHoverViewPager pager = pager(activity);

        assertTrue(pager.dispatchHoverEvent(hover(MotionEvent.ACTION_HOVER_ENTER, 995)));
        // At 499 ms after the hover enters at x = 995 no page has turned yet. One more millisecond
        // reaches 500 ms and turns to page 1.
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertEquals(0, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, pager.getCurrentItem());
        // While the pen stays at the edge, turning repeats: a further 1000 ms moves on to page 2.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(2, pager.getCurrentItem());

        // Moving to the middle stops the turning, so after another 3000 ms the pager is still on
        // page 2.
        pager.dispatchHoverEvent(hover(MotionEvent.ACTION_HOVER_MOVE, 500));
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(2, pager.getCurrentItem());

        // Resting at the left edge turns back one page within 500 ms.
        pager.dispatchHoverEvent(hover(MotionEvent.ACTION_HOVER_MOVE, 3));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void withoutAPointerThatCanHoverTheEdgesStayPlain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EdgeHoverViewPager pager = pager(activity);

        // With no hover-capable device, the pager reports the event as unhandled and schedules no
        // page turn, even after 2000 ms.
        assertFalse(pager.dispatchHoverEvent(hover(MotionEvent.ACTION_HOVER_ENTER, 995)));
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(0, pager.getCurrentItem());
    }
}
