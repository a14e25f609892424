/*
 * Draws two mirrored arcs inside a bezel inset, each coloured by a sweep gradient between two
 * colours. addLeftAngle and addRightAngle grow the arcs in 20° steps up to 100°. In bezel mode, a
 * full arc posts onSwipeComplete or onDismiss, swapped under RTL. getAnimator returns a set that
 * sweeps both arcs to 100° over 1 s, then fades the view to alpha 0 over 1 s, and finally resets
 * the angles and alpha.
 */
package com.samsung.android.libcalendar.libnotification.gear;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.samsung.android.libcalendar.platform.util.DeviceInfo;

import logging.AppLogger;

import java.util.Optional;

import z5.GearColors;
import z5.GearDimens;
import z5.GearInterpolators;

/**
 * Used {@link Paint#ANTI_ALIAS_FLAG} to render Sweep Gradient with onDraw method
 */

public class SweepView extends View {
    private Animator animator;
    private RectF arcBounds;
    private Paint startPaint;
    private Paint endPaint;
    /**
     * leftAngle runs from 0 to 100. rightAngle runs from 0 to −100, and its negative sweep draws
     * counter-clockwise.
     */
    private float leftAngle = 0f;
    private float rightAngle = 0f;
    private BezelActionListener bezelListener;
    private boolean bezelMode = false;
    /**
     * The two colours are read before init, and onDraw uses them to rebuild both gradients.
     */
    private final int startColor;
    private final int endColor;

    public SweepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SweepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startColor = context.getColor(GearColors.SWEEP_START);
        endColor = context.getColor(GearColors.SWEEP_END);
        init(context);
    }

    private AnimatorSet createSweepAnimator() {
        // The "endAngle" name resolves to setEndAngle, so each animation frame sets both arcs to ±
        // the animated value.
        ObjectAnimator sweepAnimator = ObjectAnimator.ofFloat(this, "endAngle", 0, 100);
        sweepAnimator.setDuration(1000);
        sweepAnimator.setInterpolator(GearInterpolators.STANDARD);

        // Only the end value is given, so the fade starts from the view's current alpha.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, View.ALPHA.getName(), 0);
        alphaAnimator.setDuration(1000);
        alphaAnimator.setInterpolator(new LinearInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        // The fade starts only after the sweep finishes, for 2 s in total.
        animatorSet.play(sweepAnimator).before(alphaAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting on both end and cancel leaves the view at zero angles and fully opaque
                // for the next run.
                setEndAngle(0);
                setAlpha(1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                setEndAngle(0);
                setAlpha(1);
            }
        });
        return animatorSet;
    }

    private Paint createStrokePaint(Float strokeWidth) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        return paint;
    }

    /** Sweep gradient centred on the view */
    private SweepGradient createSweepGradient(int sweepStart, int sweepEnd) {
        // Recomputed from the current size on every draw, so the gradient stays centred after a
        // resize.
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;

        // Setup the local matrix to rotate the sweep gradient start by 90 degrees
        Matrix matrix = new Matrix();
        // A sweep gradient starts at 3 o'clock. Rotating it by 90° moves its start to 6 o'clock,
        // near where both arcs begin.
        matrix.setRotate(90, centerX, centerY);

        // Define the sweep gradient and apply the local matrix
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, sweepStart, sweepEnd);
        sweepGradient.setLocalMatrix(matrix);
        return sweepGradient;
    }

    private void init(Context context) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        float strokeWidth = context.getResources().getDimension(GearDimens.STROKE_WIDTH);

        startPaint = createStrokePaint(strokeWidth);
        endPaint = createStrokePaint(strokeWidth);
        arcBounds = new RectF();

        animator = createSweepAnimator();
    }

    /**
     * Reached through post from addLeftAngle, so the listener runs later on the view's message
     * queue rather than inside the step call.
     */
    private void notifyLeftAngleFull() {
        /** In RTL the full left angle completes the swipe, otherwise it dismisses */
        Optional.ofNullable(bezelListener).ifPresent(DeviceInfo.isRtl()
                ? BezelActionListener::onSwipeComplete
                : BezelActionListener::onDismiss);
    }

    private void notifyRightAngleFull() {
        /** In RTL the full right angle dismisses, otherwise it completes the swipe */
        Optional.ofNullable(bezelListener).ifPresent(DeviceInfo.isRtl()
                ? BezelActionListener::onDismiss
                : BezelActionListener::onSwipeComplete);
    }

    public void addLeftAngle() {
        AppLogger.debug("CalendarSwipeCircle$SweepView", "addLeftAngle Current Value["
                + leftAngle + "]");
        // Steps are accepted only while leftAngle is at least 0 and below 100.
        if (leftAngle < 0 || 100 <= leftAngle) {
            AppLogger.warning("CalendarSwipeCircle$SweepView", "addLeftAngle doesn't work");
            return;
        }
        leftAngle += 20f;
        AppLogger.debug("CalendarSwipeCircle$SweepView", "addLeftAngle, to " + leftAngle);
        invalidate();

        if (bezelMode && leftAngle == 100) {
            post(this::notifyLeftAngleFull);
        }
    }

    public void addRightAngle() {
        AppLogger.debug("CalendarSwipeCircle$SweepView", "addRightAngle Current Value["
                + rightAngle + "]");
        // rightAngle grows negative, so its arc sweeps counter-clockwise. Steps are accepted only
        // while it is above -100 and at most 0.
        if (0 < rightAngle || rightAngle <= -100) {
            AppLogger.warning("CalendarSwipeCircle$SweepView", "addRightAngle doesn't work");
            return;
        }
        rightAngle -= 20f;
        AppLogger.debug("CalendarSwipeCircle$SweepView", "addRightAngle, to " + rightAngle);
        invalidate();

        if (bezelMode && rightAngle == -100) {
            post(this::notifyRightAngleFull);
        }
    }

    public Animator getAnimator() {
        return animator;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Both shaders are rebuilt on each draw. The end paint swaps the colours, so the two arcs
        // mirror each other.
        startPaint.setShader(createSweepGradient(startColor, endColor));
        endPaint.setShader(createSweepGradient(endColor, startColor));
        /**
         * Draw leftAngle (start) and rightAngle (end) from top of sweep view
         * with different sweep gradient foe the left arc and right arc
         */
        float startArcStartAngle = 115f;
        // Canvas angles are measured clockwise from 3 o'clock, so 115° and 65° lie on either side
        // of 6 o'clock. A full left arc ends at 215°, and a full right arc at −35°.
        float endArcStartAngle = 65f;
        canvas.drawArc(arcBounds, startArcStartAngle, leftAngle, false, startPaint);
        canvas.drawArc(arcBounds, endArcStartAngle, rightAngle, false, endPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float bezelInset = getResources().getDimensionPixelSize(
                GearDimens.BEZEL_INSET);
        /** set the margin from the border edge of view */
        arcBounds.set(bezelInset, bezelInset, w - bezelInset, h - bezelInset);
    }

    public void setBezelActionListener(BezelActionListener bezelActionListener) {
        bezelListener = bezelActionListener;
    }

    /**
     * Affects only whether full arcs notify the listener. The arcs are still drawn either way.
     */
    public void setBezelMode(Boolean enabled) {
        AppLogger.debug("CalendarSwipeCircle$SweepView", "setBezelMode: " + enabled);
        bezelMode = enabled;
    }

    /**
     * Mirrors one value onto both arcs. For example, 40 sets left to 40 and right to −40.
     */
    public void setEndAngle(float angle) {
        if (angle == 100) {
            AppLogger.debug("CalendarSwipeCircle$SweepView", "Reach to Max Angle");
        }
        leftAngle = angle;
        rightAngle = angle * -1;
        invalidate();
    }

    public interface BezelActionListener {
        void onSwipeComplete();
        void onDismiss();
    }
}
