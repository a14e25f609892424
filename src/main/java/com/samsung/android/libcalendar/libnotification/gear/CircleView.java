/*
 * Swipe-circle button in dismiss or snooze mode, chosen by a layout attribute that sets its icon,
 * background and description. It inflates a wave view, a clip view and a circle image. A press
 * inside the image expands the clip view. Dragging sets the clip's hole radius to the finger's
 * distance from the centre and reports progress, and reaching dismissThreshold fires the dismiss
 * listener. Releasing the press or losing focus collapses the circle, and gaining focus expands
 * it. Centre, radius and threshold are recomputed in onLayout. The wave animator is built once,
 * and callers start it through getAnimator.
 */
package com.samsung.android.libcalendar.libnotification.gear;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Property;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Optional;

import logging.AppLogger;

import y5.ClickHelper;
import y5.ViewUtils;

import z5.GearDrawables;
import z5.GearIds;
import z5.GearInterpolators;
import z5.GearLayouts;
import z5.GearStrings;
import z5.GearStyleable;

/**
 * Circle view containing the {@link CircleWaveView}, the {@link CircleClipView}
 * and the icon image.
 */
public class CircleView extends FrameLayout implements View.OnTouchListener {

    // This property getter/setter is on CircleWaveView
    private static final Property<CircleWaveView, Float> CIRCLE_SIZE_PROPERTY =
            new Property<CircleWaveView, Float>(Float.class, "CircleScaleProgress") {
        // Lets PropertyValuesHolder animate CircleWaveView's circle size through its getter and
        // setter instead of by reflection.
        @Override
        public Float get(CircleWaveView view) {
            return view.getCircleSize();
        }

        @Override
        public void set(CircleWaveView view, Float circleSize) {
            view.setCircleSize(circleSize);
        }
    };

    private CircleWaveView waveView;
    private CircleClipView clipView;
    private ImageView circleImage;
    private Animator animator;
    /**
     * Replaced in init only when attributes are supplied.
     */
    private String logTag = "CalendarSwipeCircle$CircleUnknown";

    /**
     * Placeholder until the first changed layout replaces it with half the clip view's layout
     * width.
     */
    private float dismissThreshold = 200;
    private DismissListener dismissListener;
    private DragCircleListener dragListener;
    private PressCircleListener pressListener;

    /**
     * halfWidth, centerX and centerY describe the circle image in this layout's coordinates. They
     * are set in onLayout and stay 0 until then.
     */
    private float halfWidth = 0;
    private float centerX = 0;
    private float centerY = 0;

    /**
     * True from a down event inside the circle until release, cancel or dismissal. It gates both
     * drag handling and collapse.
     */
    private boolean pressed = false;
    private boolean dismissMode = false;

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * 1. Notify the press listener of the release
     * 2. Show the circle image
     * 3. Shrink and hide the clip view
     */
    private void collapseCircle() {
        // Release it
        Optional.ofNullable(pressListener).ifPresent(CircleView::notifyPressReleased);
        // The release is reported before the image is shown again. The clip view is scaled to 0
        // over 200 ms and only then made invisible, while setMinRadius(0) below takes effect
        // immediately.
        ViewUtils.setVisibility(circleImage, View.VISIBLE);

        // Hide the clip view once the shrink animation ends
        clipView.animate().scaleX(0).scaleY(0)
                .setInterpolator(GearInterpolators.STANDARD)
                .setDuration(200)
                .withEndAction(() -> this.hideClipView()).start();

        // Reset the masking radius and its lower bound
        clipView.setMinRadius(0);
    }

    /**
     * Size animates from 0.6 to 1, as a fraction of the wave view's half width, while alpha fades
     * from 0.8 to 0 over 1500 ms. A repeat count of 1 plays the cycle twice, about 3000 ms in
     * total. The wave is visible only between start and end.
     */
    private Animator createWaveAnimator() {
        Keyframe waveSizeFrame = Keyframe.ofFloat(0, 0.6f);
        waveSizeFrame.setInterpolator(GearInterpolators.STANDARD);
        Keyframe waveSizeFrame2 = Keyframe.ofFloat(1, 1);
        waveSizeFrame2.setInterpolator(GearInterpolators.STANDARD);

        PropertyValuesHolder sizeHolder = PropertyValuesHolder.ofKeyframe(
                CIRCLE_SIZE_PROPERTY,
                waveSizeFrame, waveSizeFrame2);

        Keyframe waveAlphaFrame = Keyframe.ofFloat(0, 0.8f);
        waveAlphaFrame.setInterpolator(new LinearInterpolator());
        Keyframe waveAlpahFrame2 = Keyframe.ofFloat(1, 0);
        waveAlpahFrame2.setInterpolator(new LinearInterpolator());

        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofKeyframe(
                View.ALPHA,
                waveAlphaFrame, waveAlpahFrame2);

        // Targets waveView, so findViews must assign it before this animator is built.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(waveView, sizeHolder, alphaHolder);
        objectAnimator.setDuration(1500);
        objectAnimator.setRepeatCount(1);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewUtils.setVisibility(waveView, View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                ViewUtils.setVisibility(waveView, View.VISIBLE);
            }
        });
        return objectAnimator;
    }

    /**
     * Straight-line distance from the image centre. For example, a centre at (100, 100) and a
     * touch at (130, 140) give sqrt(900 + 1600) = 50.
     */
    private float distanceFromCenter(float x, float y) {
        float deltaX = (x - centerX);
        float deltaY = (y - centerY);
        return (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    /**
     * The hole radius is updated before the threshold check. At or beyond the threshold, dismiss
     * fires and pressed is cleared, so later moves are ignored and the following up event does not
     * collapse the circle. Below the threshold, progress is reported instead.
     */
    private void onDragMove(float x, float y) {
        float distance = distanceFromCenter(x, y);
        clipView.setMaskingRadius(distance);
        if (distance >= dismissThreshold) {
            AppLogger.debug(logTag, "Dismiss Case, Distance[" + distance + "] Threshold[" + dismissThreshold + "]");
            Optional.ofNullable(dismissListener).ifPresent(DismissListener::onDismiss);
            pressed = false;
        } else {
            // Notify the drag event progress
            Optional.ofNullable(dragListener)
                    .ifPresent(listener -> dispatchDragProgress(distance, listener));
        }
    }

    /**
     * Must run after the layout is inflated, because both views and the animator depend on the
     * inflated children.
     */
    private void findViews() {
        waveView = (CircleWaveView) findViewById(GearIds.WAVE_VIEW);
        clipView = (CircleClipView) findViewById(GearIds.CLIP_VIEW);
        animator = createWaveAnimator();
    }

    /**
     * Relies on clipView from findViews. The description, background and icon all follow
     * dismissMode.
     */
    private void setupViews(Context context) {
        circleImage = (ImageView) findViewById(GearIds.CIRCLE_IMAGE);
        circleImage.setContentDescription(
                context.getString(dismissMode ? GearStrings.DISMISS_DESC : GearStrings.SNOOZE_DESC));
        circleImage.setBackgroundResource(
                dismissMode ? GearDrawables.DISMISS_ICON_BG : GearDrawables.SNOOZE_ICON_BG);
        ClickHelper.setOnClick(circleImage,this::onDismissClicked);

        clipView.setBackgroundResource(GearDrawables.CLIP_BG);

        ImageView iconImage = (ImageView) findViewById(GearIds.ICON_IMAGE);
        iconImage.setImageResource(dismissMode ? GearDrawables.DISMISS_ICON : GearDrawables.SNOOZE_ICON);
    }

    /**
     * Without attributes, dismissMode stays false, so the view is set up in snooze mode with the
     * unknown log tag. With attributes, the mode defaults to true. The order is fixed: read
     * attributes, inflate, find views, set up views, then listen for touches.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getResources().obtainAttributes(attrs, GearStyleable.CIRCLE_VIEW);
            dismissMode = typedArray.getBoolean(GearStyleable.DISMISS_MODE, true);

            logTag = "CalendarSwipeCircle$" + (dismissMode ? "CircleDismissView" : "CircleSnoozeView");
            typedArray.recycle();
        }

        Context ctx = getContext();
        inflate(ctx, GearLayouts.CIRCLE_VIEW, this);
        findViews();
        setupViews(ctx);
        setOnTouchListener(this);
    }

    /**
     * The test is strict, so the edge counts as outside. For example, with halfWidth 50 and deltas
     * (30, 40), 2500 − 900 − 1600 = 0, which returns false.
     */
    private boolean isInsideCircle(float x, float y) {
        float deltaX = (x - centerX);
        float deltaY = (y - centerY);

        float radiusSquare = halfWidth * halfWidth - deltaX * deltaX - deltaY * deltaY;
        return radiusSquare > 0;
    }

    private static void notifyPressReleased(PressCircleListener listener) {
        listener.onPressChanged(false);
    }

    private void hideClipView() {
        ViewUtils.setVisibility(clipView, View.INVISIBLE);
    }

    /**
     * Progress is 1 at the centre and falls toward 0 near the threshold. For example, with a
     * threshold of 150 and a distance of 60, it is 1 − 0.4 = 0.6. It is called only below the
     * threshold, so it stays above 0.
     */
    private void dispatchDragProgress(float distance, DragCircleListener listener) {
        listener.onDragProgress(1f - distance / dismissThreshold);
    }

    private void onDismissClicked(View view) {
        Optional.ofNullable(dismissListener).ifPresent(DismissListener::onDismiss);
    }

    private static void notifyPressStarted(PressCircleListener listener) {
        listener.onPressChanged(true);
    }

    /**
     * Notify the press listener and expand the clip view with animation.
     */
    private void expandCircle() {
        // The clip view becomes visible first, so the 500 ms scale-up to full size is seen.
        Optional.ofNullable(pressListener).ifPresent(CircleView::notifyPressStarted);
        ViewUtils.setVisibility(clipView, View.VISIBLE);

        clipView.animate().scaleX(1).scaleY(1)
                .setInterpolator(GearInterpolators.STANDARD)
                .setDuration(500).start();
    }

    public Animator getAnimator() {
        return animator;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        AppLogger.debug(logTag, "onFocusChanged: GainFocus[" + gainFocus + "] Direction[" + direction
                + "] previouslyFocusedRect: " + previouslyFocusedRect);

        if (gainFocus) {
            expandCircle();
        } else {
            collapseCircle();
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            // The child's edges are relative to this layout, so their midpoint is the centre in
            // touch coordinates. For example, left 50 and right 150 give 100.
            centerX = (circleImage.getLeft() + circleImage.getRight()) >> 1;
            centerY = (circleImage.getTop() + circleImage.getBottom()) >> 1;
            halfWidth = circleImage.getWidth() >> 1;
            // Uses the clip view's layout width, which CircleClipView sets to its square side. For
            // example, a 300 px width gives a 150 px threshold.
            dismissThreshold = clipView.getLayoutParams().width / 2.0f;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getActionMasked();

        float x = motionEvent.getX();
        float y = motionEvent.getY();

        boolean consume = false;
        switch (action) {
            // A down event outside the circle is not consumed, so no drag is tracked for that
            // gesture.
            case MotionEvent.ACTION_DOWN:
                // If we press inside the circle, check the position for swipe gesture events
                boolean startCircleDrag = isInsideCircle(x, y);
                if (startCircleDrag) {
                    pressed = true;
                    expandCircle();
                    consume = true;
                }
                break;
            // A secondary pointer lifting also ends the press.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Only collapse the circle we already expand it (press down it)
                if (pressed) {
                    collapseCircle();
                    pressed = false;
                    consume = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // If we already pressed the circle - let's drag it
                if (pressed) {
                    onDragMove(x, y);
                    consume = true;
                }
                break;
        }
        return consume;
    }

    public void setOnDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public void setOnDragCircleListener(DragCircleListener listener) {
        dragListener = listener;
    }

    public void setOnPressCircleListener(PressCircleListener listener) {
        pressListener = listener;
    }

    /**
     * Only a clickable image routes clicks to onDismissClicked, which gives TalkBack users a
     * dismiss path without dragging.
     */
    public void setTalkBackEnabled(boolean enabled) {
        AppLogger.debug(logTag, "Set TalkBackEnabled: " + enabled);
        circleImage.setClickable(enabled);
    }

    public interface PressCircleListener {
        void onPressChanged(Boolean pressed);
    }

    public interface DragCircleListener {
        void onDragProgress(Float progress);
    }

    public interface DismissListener {
        void onDismiss();
    }
}
