/*
 * Exercises the full-screen dismiss circle under Robolectric with native graphics. Each view comes
 * from show(), which pauses display frames, attaches the view at 800 by 800 px in a fresh activity
 * and then steps one second of frames through idle(). Tests drive touches by calling the view's
 * onTouch method directly and check drawn pixels, visibilities, listener counts, labels and
 * horizontal placement. Some tests write the default snooze length preference before building a
 * view, because the label and the placement depend on it. The @After method unpauses frames, since
 * show() leaves them paused.
 */
package com.samsung.android.libcalendar.libnotificataion.dismiss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.samsung.android.calendar.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleDismissViewTest {
    private Activity activity;

    /**
     * Undoes the pause that show() sets, so frame callbacks are not left held once the test ends.
     */
    @After
    public void runFramesAgain() {
        ShadowChoreographer.setPaused(false);
    }

    /**
     * attrs may be null, in which case the view falls back to its defaults. The activity is kept
     * in a field so that tests can write its preferences afterwards.
     */
    private CircleDismissView show(AttributeSet attrs) {
        // The ringing wave repeats while shown: display frames run only as the clock moves on.
        ShadowChoreographer.setPaused(true);
        // Every call builds a new activity, so when a test calls show() several times the field
        // holds the last one.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CircleDismissView view = new CircleDismissView(activity, attrs);
        activity.setContentView(view, new FrameLayout.LayoutParams(800, 800));
        // Layout and the first animation frames must run before tests read sizes or visibilities;
        // without this the press wave's width, and so the threshold, would not be laid out yet.
        idle();
        return view;
    }

    /** Lets the display frames run for a second, frame by frame. */
    private static void idle() {
        // 60 steps of 17 ms come to 1020 ms. Stepping frame by frame, instead of making one jump,
        // lets each paused frame fire in turn, so animators pass through their intermediate
        // values.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Calls the touch listener method directly rather than dispatchTouchEvent, so the result is
     * the view's own claim on the event. Down time, event time and meta state are all 0.
     */
    private static boolean touch(CircleDismissView view, int action, float x, float y) {
        return view.onTouch(view, MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void ringingWaveDrawsAndADragOutOfTheCircleDismissesOnce() {
        CircleDismissView view = show(Robolectric.buildAttributeSet().addAttribute(R.attr.isDismiss, "true").build());
        // A one-element array lets the lambda count calls while the local reference stays
        // effectively final.
        int[] dismissed = {0};
        view.setOnDismissListener(() -> dismissed[0]++);

        view.startArrowAnimation(false);
        assertEquals(View.VISIBLE, view.getRingingWaveView().getVisibility());
        assertTrue(view.getWaveAnimator().isStarted());
        Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        ((CircleWaveView) view.getRingingWaveView()).setCircleSize(0.75f);
        view.draw(new Canvas(bitmap));
        // The wave ring reaches radius 300 (0.75 of half the width), from the punched-out middle (200 + border).
        assertNotEquals(0, bitmap.getPixel(400, 400 + 250));
        // 350 px from the centre lies outside the 300 px ring, so nothing is drawn there.
        assertEquals(0, bitmap.getPixel(400, 400 + 350));

        // The press wave is 160dp wide, so the threshold is half of it.
        assertEquals(view.getPressWaveView().getLayoutParams().width / 2f, view.getThreshold(), 0f);
        // A press in the corner, far from the circle, is not claimed.
        assertFalse(touch(view, MotionEvent.ACTION_DOWN, 5, 5));
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, 400, 400));
        assertEquals(View.VISIBLE, view.getPressWaveView().getVisibility());
        // One pixel short of the threshold the drag is still claimed and reports no dismissal.
        assertTrue(touch(view, MotionEvent.ACTION_MOVE, 400 + view.getThreshold() - 1, 400));
        assertEquals(0, dismissed[0]);
        assertTrue(touch(view, MotionEvent.ACTION_MOVE, 400 + view.getThreshold(), 400));
        // Once the drag has reached the threshold, later moves and the release are no longer
        // claimed. The count at the end shows exactly one dismissal, even though the finger went
        // on moving.
        assertFalse(touch(view, MotionEvent.ACTION_MOVE, 799, 400));
        assertFalse(touch(view, MotionEvent.ACTION_UP, 799, 400));
        assertEquals(1, dismissed[0]);
    }

    @Test
    public void releaseHidesThePressWaveThenRestartsTheRingingWaveUnlessAWaveListenerTakesIt() {
        CircleDismissView view = show(null);
        // Called before each of the two press-and-release rounds, so the only difference between
        // the rounds is the wave listener.
        view.setWaveActive(false);
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, 400, 400));
        assertTrue(touch(view, MotionEvent.ACTION_UP, 410, 400));
        // Lets the release animation run to its end before visibilities are read.
        idle();
        assertEquals(View.INVISIBLE, view.getPressWaveView().getVisibility());
        assertEquals(View.VISIBLE, view.getRingingWaveView().getVisibility());

        int[] resets = {0};
        // With a wave listener set, the same release calls it once, and the ringing wave ends GONE
        // instead of visible.
        view.setOnWaveAnimationListener(() -> resets[0]++);
        view.setWaveActive(false);
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, 400, 400));
        assertTrue(touch(view, MotionEvent.ACTION_UP, 410, 400));
        idle();
        assertEquals(1, resets[0]);
        assertEquals(View.GONE, view.getRingingWaveView().getVisibility());
    }

    @Test
    public void withoutDismissTheFullScreenViewIsTheCompleteButtonAndACoverLabelIsSnoozeOnlyWithASnoozeLength() {
        CircleDismissView complete = show(Robolectric.buildAttributeSet().addAttribute(R.attr.isDismiss, "false").build());
        // With isDismiss false, the centre view is the complete button and the dismiss button is
        // hidden.
        assertEquals(R.id.circle_complete_view_button, complete.getCenterView().getId());
        assertEquals(View.VISIBLE, complete.getCenterView().getVisibility());
        assertEquals(View.GONE, complete.findViewById(R.id.circle_dismiss_view_button).getVisibility());

        AttributeSet coverSnooze = Robolectric.buildAttributeSet().addAttribute(R.attr.isFrontCover, "true")
                .addAttribute(R.attr.isDismiss, "false").build();
        assertEquals("Snooze", show(coverSnooze).circleTextView.getText().toString());
        // Writes a snooze length of 0 through the last shown activity. The next view is built
        // without show(), and its label already reads Complete, so the label is settled when the
        // view is constructed.
        calendar.prefs.PreferenceUtils.getPreferences(activity).edit()
                .putString("preferences_default_snooze_duration", "0").commit();
        CircleDismissView noSnooze = new CircleDismissView(activity, coverSnooze);
        assertEquals("Complete", noSnooze.circleTextView.getText().toString());
        // A front cover with no isDismiss attribute is labelled Dismiss.
        assertEquals("Dismiss", show(Robolectric.buildAttributeSet().addAttribute(R.attr.isFrontCover, "true").build())
                .circleTextView.getText().toString());
    }

    @Test
    public void coversShowArrowsAndAFrontCoverDimsItsBackgroundWithTheDrag() {
        for (int cover : new int[] {R.attr.isStripeCover, R.attr.isWalletCover, R.attr.isRainbowCover}) {
            CircleDismissView view = show(Robolectric.buildAttributeSet().addAttribute(cover, "true").build());
            // Of the three covers, only the rainbow one has no arrow view, and every one of them
            // is labelled Dismiss.
            assertEquals(cover != R.attr.isRainbowCover, view.getArrowView() != null);
            assertEquals("Dismiss", view.circleTextView.getText().toString());
        }
        CircleDismissView front = show(Robolectric.buildAttributeSet().addAttribute(R.attr.isFrontCover, "true").build());
        front.startArrowAnimation(true);
        assertTrue(front.getArrowView().getArrowList().get(1).isStarted());
        assertTrue(touch(front, MotionEvent.ACTION_DOWN, 400, 400));
        // On a front cover, a press sets the background to half alpha, a move of half the
        // threshold raises it to 0.75, and the release clears it to 0.
        assertEquals(0.5f, front.getBackgroundView().getAlpha(), 0.001f);
        assertTrue(touch(front, MotionEvent.ACTION_MOVE, 400, 400 + front.getThreshold() / 2));
        assertEquals(0.75f, front.getBackgroundView().getAlpha(), 0.001f);
        assertTrue(touch(front, MotionEvent.ACTION_UP, 400, 400));
        assertEquals(0f, front.getBackgroundView().getAlpha(), 0.001f);
    }

    @Test
    public void withoutSnoozeTheFullScreenDismissMovesToTheStartAndCompleteToTheEnd() {
        // A separate activity writes the zero snooze length before the loop, so both views are
        // built after the preference is set.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        calendar.prefs.PreferenceUtils.getPreferences(app).edit().putString("preferences_default_snooze_duration", "0").commit();
        for (String isDismiss : new String[] {"true", "false"}) {
            CircleDismissView view = show(Robolectric.buildAttributeSet().addAttribute(R.attr.isDismiss, isDismiss).build());
            // For example, a 1000 px root with a 200 px centre view gives a shift of 300 − 20 =
            // 280 px: the dismiss view sits at −280 and the complete view at +280, within half a
            // pixel.
            float shift = (float) (view.getRootView().getWidth() * 0.3 - view.getCenterView().getWidth() * 0.1);
            assertTrue(shift > 0);
            assertEquals(isDismiss.equals("true") ? -shift : shift, view.getX(), 0.5f);
        }
    }
}
