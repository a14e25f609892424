/*
 * A frame holding a dismiss button, a ringing wave and a press wave that turns a drag out of the
 * button into a dismiss callback. A touch-down inside the button's circle starts a press. Each
 * move grows the press wave's hole and the background alpha with distance, and dismisses once the
 * distance reaches dismissThreshold. Up or cancel releases the press, and after the press wave
 * fades the animation listener is told or the ringing wave is shown again. onLayout derives the
 * centre, button radius and threshold, so touch handling depends on a layout pass having run.
 * Focus and key events offer the same press, release and dismiss without touch.
 */
package com.android.calendar.alerts.dismiss;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.samsung.android.calendar.R;

import app.log.LogUtil;

public class CircleDismissView extends FrameLayout implements View.OnTouchListener, View.OnClickListener {
    /**
     * Starting value only: onLayout replaces it with half the press wave's layout width.
     */
    public float dismissThreshold = 200f;
    public float buttonRadius = 0f;
    /**
     * Floor for the press wave's hole; it stays 0 unless an animation listener causes the
     * dimension to be loaded.
     */
    public float minClipSize = 0f;
    public float centerX = 0f;
    public float centerY = 0f;
    public ImageView circleImageView;
    public CircleClipView pressWaveView;
    public View ringingWaveView;
    public Vibrator vibrator;
    public int[] location = new int[2];
    public View backgroundView;
    public Animator waveAnimator;
    public OnDismissListener dismissListener;
    public OnAnimationListener animationListener;
    public ImageView dismissButton;
    public OnPressCircleListener pressCircleListener;
    public OnKeyEventListener keyEventListener;
    /**
     * Set only by a touch-down inside the button circle; move and up events are handled only while
     * it is true.
     */
    public boolean pressed = false;

    public CircleDismissView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleDismissView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnPressCircleListener {
        void onPressCircle(boolean pressed);
    }

    public interface OnKeyEventListener {
        void onKeyEvent(int keyCode);
    }

    public interface OnAnimationListener {
        void onDragProgress(float progress);

        void onPressReset();

        void onContentOffset(float offset);
    }

    private int getLayoutResId() {
        return R.layout.full_screen_alarm_dismiss_layout;
    }

    /**
     * Only isWave affects the result: the wave shape when true, the press shape when false.
     */
    public final int getWaveBackgroundResId(boolean isMirrored, boolean isWave) {
        int resId;
        if (isWave) {
            resId = R.drawable.full_screen_alarm_dismiss_wave_shape;
        } else {
            resId = R.drawable.full_screen_alarm_dismiss_press_shape;
        }
        return resId;
    }

    public static boolean shouldUseClickListener(Context context) {
        return false;
    }

    public final boolean isMirrored() {
        return false;
    }

    private void setWaveBackground(boolean isCovered) {
        ringingWaveView.setBackgroundResource(getWaveBackgroundResId(isCovered, true));
        pressWaveView.setBackgroundResource(getWaveBackgroundResId(isCovered, false));
    }

    public final void resetMinRadius() {
        pressWaveView.setMinRadius(minClipSize);
    }

    /**
     * The ringing wave is shown only while the press wave is invisible, so it never starts during
     * a press. A CircleWaveView uses the looping animator; any other view gets the XML repeat
     * animation.
     */
    public final void setWaveShown(boolean show) {
        if (show) {
            if (pressWaveView.getVisibility() == View.INVISIBLE) {
                ringingWaveView.setVisibility(View.VISIBLE);
                if (ringingWaveView instanceof CircleWaveView) {
                    // The isStarted check keeps a running set from being restarted.
                    if (waveAnimator != null && !waveAnimator.isStarted()) {
                        waveAnimator.start();
                    }
                } else {
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.full_screen_dismiss_wave_repeat);
                    ringingWaveView.startAnimation(animation);
                }
            }
        } else {
            if (waveAnimator != null) {
                waveAnimator.cancel();
            }
            ringingWaveView.clearAnimation();
            ringingWaveView.setVisibility(View.GONE);
        }
    }

    public final void initPressWave() {
        resetMinRadius();
    }

    /**
     * Order matters: listeners are told first, the background alpha drops to 0, and the press wave
     * scales to 0 over 200 ms before onPressWaveFaded runs. resetMinRadius collapses the hole to
     * the floor right away, while the shrink is still running.
     */
    public final void releasePress() {
        if (pressCircleListener != null) {
            pressCircleListener.onPressCircle(false);
        }
        dismissButton.setVisibility(View.VISIBLE);
        updateBackgroundAlpha(0, 0);
        pressWaveView.animate()
                .scaleX(0).scaleY(0)
                .setInterpolator(new PathInterpolator(0.4f, 0.2f, 0f, 1f))
                .setDuration(200)
                .withEndAction(this::onPressWaveFaded)
                .start();

        resetMinRadius();

        if (hasAnimationListener()) {
            dismissButton.animate()
                    .scaleX(1f).scaleY(1f)
                    .setInterpolator(new PathInterpolator(0.22f, 0.25f, 0f, 1f))
                    .setDuration(300)
                    .start();
            animationListener.onContentOffset(0f);
        }
    }

    public final void onPressWaveFaded() {
        // Must come before setWaveShown(true), whose check requires the press wave to be
        // invisible.
        pressWaveView.setVisibility(View.INVISIBLE);
        if (hasAnimationListener()) {
            animationListener.onPressReset();
        } else {
            setWaveShown(true);
        }
    }

    /**
     * Example: centre (100,100) and point (130,140) give sqrt(900+1600) = 50.
     */
    public final float distanceFromCenter(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public void cancelWaveAnimator() {
        if (waveAnimator != null) {
            waveAnimator.cancel();
            // Listeners are removed only after cancel, so the restart listener has already marked
            // itself cancelled. Nulling the field makes setWaveShown skip the animator.
            waveAnimator.removeAllListeners();
            waveAnimator = null;
        }
    }

    /**
     * One cycle lasts 1400 ms: the fade runs 800 to 1400 and the scale runs 200 to 1400. The scale
     * drives CircleWaveView's circleSize from 0.5 to 1.
     */
    public final AnimatorSet createRingingAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(ringingWaveView, ALPHA, 1f, 0f);
        fadeOut.setStartDelay(800);
        fadeOut.setDuration(600);
        fadeOut.setInterpolator(new LinearInterpolator());

        // The cast requires ringingWaveView to be a CircleWaveView, which initWaveViews checks
        // before calling this.
        ObjectAnimator scaleUp = ObjectAnimator.ofFloat((CircleWaveView) ringingWaveView, CircleWaveView.CIRCLE_SIZE_PROPERTY, 0.5f, 1f);
        scaleUp.setStartDelay(200);
        scaleUp.setDuration(1200);
        scaleUp.setInterpolator(new PathInterpolator(0.4f, 0.2f, 0f, 1f));

        animatorSet.playTogether(fadeOut, scaleUp);
        // Restart the set on every end until it is cancelled, so the wave keeps repeating
        animatorSet.addListener(new AnimatorListenerAdapter() {
            // On cancel, Android calls onAnimationEnd after onAnimationCancel, so this flag stops
            // the restart. onAnimationStart clears it so a later start loops again.
            private boolean cancelled = false;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    animation.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                this.cancelled = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                this.cancelled = false;
            }
        });
        return animatorSet;
    }

    public final boolean hasAnimationListener() {
        return animationListener != null;
    }

    /**
     * Example: threshold 150 and distance 75 give progress 0.5 and alpha 0.5 + 75/300 = 0.75. At
     * distance 150 the alpha reaches 1.0 and the view dismisses.
     */
    public final void onDragMove(float x, float y) {
        float distance = distanceFromCenter(x, y);
        // Distances below the press wave's floor are ignored by setMaskingRadius.
        pressWaveView.setMaskingRadius(distance);
        if (hasAnimationListener()) {
            animationListener.onDragProgress(distance / dismissThreshold);
        }
        updateBackgroundAlpha(0.5f, distance);

        if (distance >= dismissThreshold) {
            LogUtil.infoDetail("Calendar$CircleDismissView", "onDismiss distance:" + distance + " mThreshold:" + dismissThreshold);
            // Cleared before dismissing, so later move events cannot dismiss again and the up
            // event skips releasePress.
            pressed = false;
            dismiss();
        }
    }

    /**
     * Vibrates even without a listener. The result says whether a listener was called, and
     * onKeyDown returns it.
     */
    public final boolean dismiss() {
        vibrate(40);
        if (dismissListener != null) {
            dismissListener.onDismiss();
            return true;
        }
        return false;
    }

    public final void initWaveViews() {
        ringingWaveView = findViewById(R.id.dismiss_ringing_wave);
        if (ringingWaveView instanceof CircleWaveView) {
            // The looping animator is built only for a CircleWaveView, because
            // createRingingAnimator animates that type's property.
            waveAnimator = createRingingAnimator();
        }
        pressWaveView = findViewById(R.id.dismiss_press_wave);
        // Starting invisible lets setWaveShown(true) show the ringing wave before any press.
        pressWaveView.setVisibility(View.INVISIBLE);
    }

    public final void init(AttributeSet attrs) {
        // Inflation must come first, since every findViewById below looks in the inflated
        // children.
        inflate(getContext(), getLayoutResId(), this);
        if (hasAnimationListener()) {
            minClipSize = getResources().getDimension(R.dimen.full_screen_alarm_dismiss_clip_min_size);
        }

        dismissButton = findViewById(R.id.circle_dismiss_view_button);
        initWaveViews();
        initPressWave();

        // shouldUseClickListener returns false, so the touch listener on this frame is what gets
        // installed.
        if (shouldUseClickListener(getContext())) {
            dismissButton.setOnClickListener(this);
        } else {
            setOnTouchListener(this);
        }
    }

    public void setCircleImageView(Drawable drawable) {
        circleImageView.setImageDrawable(drawable);
    }

    /**
     * A non-null listener loads the floor and applies it at once. Passing null leaves minClipSize
     * unchanged.
     */
    public void setOnAnimationListener(OnAnimationListener animationListener) {
        this.animationListener = animationListener;
        if (hasAnimationListener()) {
            minClipSize = getResources().getDimension(R.dimen.full_screen_alarm_dismiss_clip_min_size);
            resetMinRadius();
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setOnKeyEventListener(OnKeyEventListener listener) {
        this.keyEventListener = listener;
    }

    public void setOnPressCircleListener(OnPressCircleListener listener) {
        this.pressCircleListener = listener;
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Focus gain and loss mirror a press and a release for non-touch input.
        if (gainFocus) {
            animatePressDown();
        } else {
            releasePress();
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (hasFocus()) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Consumes Enter only when a dismiss listener exists; otherwise false is returned
                // without calling super.
                return dismiss();
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                return handleKeyCode(keyCode);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Without a key listener nothing happens and false is returned; the press is not released.
     */
    public final boolean handleKeyCode(int keyCode) {
        if (keyEventListener != null) {
            releasePress();
            keyEventListener.onKeyEvent(keyCode);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Dismisses directly without the vibration that dismiss() adds.
        if (shouldUseClickListener(getContext())) {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // + binds tighter than >>, so this is the midpoint, e.g. left 40 and right 160 give
            // 100.
            centerX = dismissButton.getLeft() + dismissButton.getRight() >> 1;
            centerY = dismissButton.getTop() + dismissButton.getBottom() >> 1;
            buttonRadius = Math.round(dismissButton.getWidth() >> 1);
            // Dragging as far as the press wave's radius dismisses
            ViewGroup.LayoutParams lp = pressWaveView.getLayoutParams();
            // Read after super.onLayout, so it reflects the square size CircleClipView set in its
            // own layout, e.g. width 300 gives a threshold of 150.
            dismissThreshold = lp.width / 2f;

            if (isMirrored()) {
                float rtlX = (float) ((getRootView().getWidth() * 0.3 - dismissButton.getWidth() * 0.1) * -1);
                setX(rtlX);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        int action = ev.getActionMasked();
        float x = ev.getX();
        float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isInsideCircle(x, y)) {
                    pressed = true;
                    animatePressDown();
                    vibrate(30);
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (pressed) {
                    onDragMove(x, y);
                    return true;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            // A second finger lifting also ends the press.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    releasePress();
                    pressed = false;
                    return true;
                }
                break;
                default:
                    break;
        }
        return false;
    }

    public final boolean isInsideCircle(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        // Strictly inside: with radius 60, a point exactly 60 away gives 3600 - 3600 = 0, which is
        // false.
        return buttonRadius * buttonRadius - dx * dx - dy * dy > 0;
    }

    public final void updateBackgroundAlpha(float start, float value) {
        if (backgroundView != null) {
            // alpha = start + value / (2 * threshold). Release passes (0, 0), so the background
            // becomes fully transparent.
            backgroundView.setAlpha(start + value / (dismissThreshold * 2));
        }
    }

    public void applyBackground(Context context, boolean leftHandMode) {
        dismissButton.setBackgroundResource(R.drawable.full_screen_alarm_dismiss_button_background_shape);
        setWaveBackground(leftHandMode);
    }

    public final void animatePressDown() {
        if (pressCircleListener != null) {
            pressCircleListener.onPressCircle(true);
        }
        updateBackgroundAlpha(0.5f, 0f);
        pressWaveView.setVisibility(View.VISIBLE);
        pressWaveView.setScaleX(0);
        pressWaveView.setScaleY(0);
        // The press wave grows from scale 0 to 1 over 400 ms. With an animation listener, the
        // button shrinks to 95% and the content is shifted by the negative dimension.
        pressWaveView.animate().scaleX(1f).scaleY(1f)
                .setInterpolator(new PathInterpolator(0.2f, 0.4f, 0f, 1f))
                .setDuration(400)
                .start();

        if (hasAnimationListener()) {
            dismissButton.animate()
                    .scaleX(0.95f).scaleY(0.95f)
                    .setInterpolator(new PathInterpolator(0.22f, 0.25f, 0f, 1f))
                    .setDuration(300)
                    .start();
            animationListener.onContentOffset(
                    -getResources().getDimensionPixelSize(R.dimen.full_screen_alarm_contents_vi_distance));
        }
    }

    public final synchronized void vibrate(long duration) {
        // A missing setting defaults to 0, which counts as haptics disabled, so no vibration
        // happens.
        final boolean hapticEnabled = Settings.System.getInt(getContext().getContentResolver(),
                Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0;
        if (!hapticEnabled) {
            return;
        }

        // The vibrator is fetched lazily and kept. The method is synchronized on this view.
        if (vibrator == null) {
            vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }

        if (vibrator == null) {
            vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(duration);
    }

    public void showRingingWave() {
        setWaveShown(true);
    }

    public void hideRingingWave() {
        setWaveShown(false);
    }
}
