/*
 * Tests the watch-style circle and sweep views under Robolectric with native graphics. Each
 * CircleView is attached at 400 by 400 px to the activity made in setUp, and the main looper is
 * drained so the view is laid out. draw() renders a view into a bitmap of its own size for pixel
 * checks. touch() goes through dispatchTouchEvent, so the whole view hierarchy handles the event.
 * Listeners record press flags, drag fractions and dismiss markers in one list, so each test
 * checks both the events and their order. The default locale is restored after each test, because
 * one test switches to Arabic for right-to-left layout.
 */
package com.samsung.android.libcalendar.libnotification.gear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.calendar.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GearCircleViewTest {
    /**
     * Captured when the test instance is created, before any test changes the locale.
     */
    private final Locale locale = Locale.getDefault();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    private CircleView circle(AttributeSet attrs) {
        CircleView view = new CircleView(activity, attrs);
        activity.setContentView(view, new ViewGroup.LayoutParams(400, 400));
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Unlike calling the listener directly, dispatching lets the return value say whether any view
     * in the hierarchy took the event.
     */
    private static boolean touch(View view, int action, float x, float y) {
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void snoozeCircleDrawsAndADragOutOfTheClipDismissesAndTheSweepFinishesByLayoutDirection() {
        // dismissMode false selects the snooze circle rather than the dismiss circle.
        CircleView view = circle(Robolectric.buildAttributeSet().addAttribute(R.attr.dismissMode, "false").build());
        View circleImage = view.findViewById(R.id.circle_image);
        assertEquals("Snooze", circleImage.getContentDescription());
        // The 72 px circle is centred in 400 px; its snooze background is blue.
        assertEquals(Color.rgb(0x3E, 0x91, 0xFF), draw(view).getPixel(230, 200) | 0xFF000000);

        List<Object> heard = new ArrayList<>();
        view.setOnPressCircleListener(heard::add);
        view.setOnDragCircleListener(heard::add);
        view.setOnDismissListener(() -> heard.add("dismiss"));
        // With TalkBack off, touches run the press and drag path rather than the click path.
        view.setTalkBackEnabled(false);
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, 200, 200));
        // 600 ms gives the clip time to grow to full size before the drag is measured against it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The clip grows to min(160 dp, 400) = 160 px, so the dismiss distance is 80 px.
        assertTrue(touch(view, MotionEvent.ACTION_MOVE, 240, 200));
        Bitmap pressed = draw(view);
        assertEquals("the hole follows the finger", 0, Color.alpha(pressed.getPixel(238, 200)));
        assertTrue("the press circle around it", Color.alpha(pressed.getPixel(260, 200)) > 0);
        // 90 px from the centre is past the 80 px dismiss distance.
        assertTrue(touch(view, MotionEvent.ACTION_MOVE, 290, 200));
        assertFalse("no drag after the dismiss", touch(view, MotionEvent.ACTION_MOVE, 300, 200));
        // The press reports true, and the move to 240 reports 40 / 80 = 0.5. The move to 290 adds
        // only the dismiss, with no drag fraction before it.
        assertEquals(List.of(true, 0.5f, "dismiss"), heard);

        // A sweep view with no attributes is added beside the circle at 200 by 200 px.
        SweepView sweep = new SweepView(activity, null);
        activity.addContentView(sweep, new ViewGroup.LayoutParams(200, 200));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> ends = new ArrayList<>();
        sweep.setBezelActionListener(new SweepView.BezelActionListener() {
            @Override
            public void onSwipeComplete() {
                ends.add("complete");
            }

            @Override
            public void onDismiss() {
                ends.add("dismiss");
            }
        });
        sweep.setBezelMode(true);
        for (int i = 0; i < 5; i++) {
            sweep.addLeftAngle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap arcs = draw(sweep);
        // The pixel at (6, 100) lies on the left edge at mid height, which is the 9 o'clock
        // position; the right edge at (194, 100) stays empty.
        assertTrue("the left arc passes 9 o'clock", Color.alpha(arcs.getPixel(6, 100)) > 0);
        assertEquals("no right arc", 0, Color.alpha(arcs.getPixel(194, 100)));

        // After setEndAngle(0), the same five left steps run in a right-to-left locale. The final
        // list shows the first round ended in onDismiss and this one in onSwipeComplete.
        Locale.setDefault(new Locale("ar"));
        sweep.setEndAngle(0);
        for (int i = 0; i < 5; i++) {
            sweep.addLeftAngle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("dismiss", "complete"), ends);
    }

    @Test
    public void touchBesideTheCirclePassesAndWithTalkBackTheDismissCircleIsClicked() {
        CircleView view = circle(Robolectric.buildAttributeSet().build());
        View circleImage = view.findViewById(R.id.circle_image);
        assertEquals("Dismiss", circleImage.getContentDescription());
        List<Object> heard = new ArrayList<>();
        view.setOnPressCircleListener(heard::add);
        view.setOnDismissListener(() -> heard.add("dismiss"));

        view.setTalkBackEnabled(false);
        // 36 px below the centre is just outside the 72 px circle, so the touch is not claimed and
        // passes on; 35 px is inside.
        assertFalse(touch(view, MotionEvent.ACTION_DOWN, 200, 236));
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, 200, 235));
        // Releasing reports the press as false, which is the second entry in the list.
        assertTrue(touch(view, MotionEvent.ACTION_UP, 200, 235));
        view.setTalkBackEnabled(true);
        // With TalkBack on, clicking the circle image dismisses without any drag.
        circleImage.performClick();
        assertEquals(List.of(true, false, "dismiss"), heard);
    }

    @Test
    public void ringingWaveGrowsOnTheStandardCurveAndHidesWhenItEnds() {
        CircleView view = circle(null);
        View wave = view.findViewById(R.id.wave_view);
        ValueAnimator ringing = (ValueAnimator) view.getAnimator();
        // Frames wait for the clock; the wave is laid out once shown, then set to half a round.
        ShadowChoreographer.setPaused(true);
        ringing.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, wave.getVisibility());
        // The probe 53 px from the centre lies between the linear radius of 48 px and the
        // standard-curve radius of 57 px.
        ringing.setCurrentPlayTime(750);
        // A 120 px wave, its ring from 36 px out: the standard curve has it at about 57 px there
        // (a linear one at 48 px).
        assertTrue(Color.alpha(draw(view).getPixel(253, 200)) > 0);
        // Ending the animator runs its end handling at once, which sets the wave to GONE.
        ringing.end();
        assertEquals(View.GONE, wave.getVisibility());
    }
}
