/*
 * Shows a pair of fading arrow cues, optionally rotated 180 degrees, and swallows every touch that
 * reaches it. scheduleShow posts a delayed start, and the runnable builds an AnimatorSet whose
 * value animators write topAlpha and bottomAlpha for drawArrowPair to read on each repaint.
 * Repaints go to a target view when setTarget has supplied one. When the set ends or is cancelled,
 * reset clears the alphas, notifies the listener once and forgets both target and listener.
 */
package com.samsung.android.app.calendar.view.month;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.calendar.R;

public class MonthDividerView extends View {
    private Drawable arrowDrawable;
    private View targetView;
    private boolean flipped;
    /**
     * Alphas from 0 to 255 for the upper and lower arrow; at 0 that arrow is not drawn.
     */
    private int topAlpha;
    private int bottomAlpha;
    private int arrowColor;
    private int arrowGap;
    private float density;
    private ArrowAnimationListener listener;
    private AnimatorSet arrowAnimator;
    /**
     * Set by cancelAnimation so a show still waiting in the Handler does nothing.
     */
    private boolean cancelled;

    public MonthDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.flipped = true;
        this.topAlpha = 0;
        this.bottomAlpha = 0;
        this.density = 0.0f;
        loadResources(context);
    }

    private void loadResources(Context ctx) {
        setFocusable(false);
        arrowColor = ctx.getColor(R.color.month_scroll_guidebar_handler_color);
        arrowDrawable = ctx.getDrawable(R.drawable.calendar_handler_cue_arrow);
        arrowDrawable.setTint(arrowColor);
        Resources resources = ctx.getResources();
        density = resources.getDisplayMetrics().density;
        arrowGap = resources.getDimensionPixelSize(R.dimen.month_scroll_guidebar_arrow_gap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawArrows(canvas);
    }

    public void drawArrows(Canvas canvas) {
        if (flipped) {
            // save/restore keeps the rotation from leaking into later drawing on the same canvas.
            canvas.save();
            canvas.rotate(180.0f, getWidth() / 2.0f, getHeight() / 2.0f);
        }
        drawArrowPair(canvas);
        if (flipped) {
            canvas.restore();
        }
    }

    private void drawArrowPair(Canvas canvas) {
        int width = getWidth();
        int arrowWidth = arrowDrawable.getIntrinsicWidth();
        int arrowHeight = arrowDrawable.getIntrinsicHeight();
        // Arrows are centred horizontally: width 100 with a 24 px drawable gives left 38 and right
        // 62. The lower arrow sits arrowGap below the upper one.
        int left = (width - arrowWidth) / 2;
        int right = left + arrowWidth;

        if (topAlpha > 0) {
            arrowDrawable.setAlpha(topAlpha);
            arrowDrawable.setBounds(left, 0, right, 0 + arrowHeight);
            arrowDrawable.draw(canvas);
        }
        if (bottomAlpha > 0) {
            arrowDrawable.setAlpha(bottomAlpha);
            arrowDrawable.setBounds(left, arrowGap, right, arrowGap + arrowHeight);
            arrowDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch dispatched to this view is consumed, so it is not offered to views beneath it.
        return true;
    }

    public void scheduleShow(boolean flipped) {
        this.flipped = flipped;
        this.cancelled = false;
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. Repeat calls post repeated runs, but a run that finds the animator still
        // running does nothing.
        new Handler().postDelayed(showRunnable, 1000);
    }

    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            if (!cancelled && (arrowAnimator == null || !arrowAnimator.isRunning())) {
                arrowAnimator = getArrowAnimator();
                arrowAnimator.start();
            }
        }
    };

    /**
     * Within firstSet, after its 50 ms delay, the upper arrow fades in over 0–133 ms and the lower
     * over 83–216 ms, and both fade out over 382–515 ms. arrowMove keeps the set repainting for
     * 600 ms; the alpha listeners never invalidate, so arrowMove and arrowMoveTail trigger the
     * redraws.
     */
    private AnimatorSet getArrowAnimator() {
        ValueAnimator arrowAppear = ValueAnimator.ofFloat(0.0f, 1.0f);
        arrowAppear.setDuration(133L);
        arrowAppear.addUpdateListener(
                animation -> topAlpha = (int) (255f * getAnimatedFraction(animation)));

        ValueAnimator arrowDisappear = ValueAnimator.ofFloat(1.0f, 0.0f);
        arrowDisappear.setStartDelay(382L);
        arrowDisappear.setDuration(133L);
        arrowDisappear.addUpdateListener(
                animation -> topAlpha = (int) (255f * getAnimatedFraction(animation)));

        ValueAnimator shadowAppear = ValueAnimator.ofFloat(0.0f, 1.0f);
        shadowAppear.setStartDelay(83L);
        shadowAppear.setDuration(133L);
        shadowAppear.addUpdateListener(
                animation -> bottomAlpha = (int) (255f * getAnimatedFraction(animation)));

        ValueAnimator shadowDisappear = ValueAnimator.ofFloat(1.0f, 0.0f);
        shadowDisappear.setStartDelay(382L);
        shadowDisappear.setDuration(133L);
        shadowDisappear.addUpdateListener(
                animation -> bottomAlpha = (int) (255f * getAnimatedFraction(animation)));

        ValueAnimator arrowMove = ValueAnimator.ofFloat(0.0f, 1.0f);
        arrowMove.setDuration(600L);
        arrowMove.addUpdateListener(animation -> invalidate());

        ValueAnimator arrowMoveTail = ValueAnimator.ofFloat(0.0f, 1.0f);
        arrowMoveTail.setStartDelay(100L);
        arrowMoveTail.setDuration(233L);
        arrowMoveTail.addUpdateListener(animation -> invalidate());

        AnimatorSet firstSet = new AnimatorSet();
        firstSet.setStartDelay(50L);
        firstSet.playTogether(arrowAppear, arrowDisappear, shadowAppear, shadowDisappear, arrowMove);

        AnimatorSet secondSet = new AnimatorSet();
        secondSet.setStartDelay(200L);
        secondSet.playTogether(arrowAppear, arrowDisappear, shadowAppear, shadowDisappear, arrowMove);

        AnimatorSet animSet = new AnimatorSet();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                topAlpha = 0;
                bottomAlpha = 0;
                invalidate();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                reset();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                reset();
            }
        });
        // Runs firstSet, then secondSet after a 200 ms delay, then a short repaint tail.
        animSet.playSequentially(firstSet, secondSet, arrowMoveTail);
        return animSet;
    }

    private float getAnimatedFraction(ValueAnimator animator) {
        // Returns the animated value rather than the fraction, so the disappear animators yield 1
        // down to 0.
        return animator == null ? 0.0f : (float) animator.getAnimatedValue();
    }

    private void reset() {
        topAlpha = 0;
        bottomAlpha = 0;
        invalidate();
        if (listener != null) {
            listener.onAnimationFinished();
        }
        // Cleared after notifying, so the second invalidate repaints this view itself and a later
        // reset cannot notify the same listener again.
        targetView = null;
        listener = null;
        invalidate();
    }

    public void cancelAnimation() {
        this.cancelled = true;
        if (arrowAnimator != null) {
            // For a running set, cancel delivers onAnimationCancel and then onAnimationEnd, so
            // reset runs twice. The first run clears the listener, so it is notified only once.
            arrowAnimator.cancel();
        }
    }

    @Override
    public void invalidate() {
        // While a target is set, repaint requests go to it instead of this view.
        if (targetView != null) {
            targetView.invalidate();
        } else {
            super.invalidate();
        }
    }

    public void setTarget(View target, ArrowAnimationListener l) {
        this.targetView = target;
        this.listener = l;
    }

    public interface ArrowAnimationListener {
        void onAnimationFinished();
    }
}
