/*
 * A checkable FrameLayout that inflates a layout holding one TextView label and shows its state in
 * two separate ways. The checked flag adds state_checked to the drawable state so the background
 * can change, while label color and weight change only through updateTextStyle. setChecked alone
 * affects just the background. setCheckedAnimated also restyles the label, and applyState and
 * revealIfChecked restyle the label or play a circular reveal without changing the flag. Both
 * animations last 500 ms with a sine in-out curve.
 */
package com.samsung.android.libcalendar.platform.winset;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewAnimationUtils;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.samsung.android.calendar.R;

public class WeeklyToggleButton extends FrameLayout implements Checkable {

    /**
     * Merged into the drawable state while checked, using the extra slot that
     * onCreateDrawableState reserves.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    private TextView label;
    private boolean checked = false;

    private int defaultTextColor;
    private int checkedTextColor;

    public WeeklyToggleButton(Context context, AttributeSet attrs, int defStyleAttr,
                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // attach=true makes the inflated views children of this view, which lets findViewById
        // below find the label.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.weekly_toggle_view, this, true);

        setClickable(true);
        setFocusable(true);

        label = (TextView) findViewById(R.id.toggle_text_view);

        // These colors are read after inflation; setDefaultButtonTextColor can later replace the
        // default one.
        defaultTextColor = ContextCompat.getColor(getContext(), R.color.weekly_button_text_color_default);
        checkedTextColor = ContextCompat.getColor(getContext(), R.color.weekly_button_text_color_check);
    }

    public WeeklyToggleButton(Context context) {
        // The chain ends in the four-argument constructor with zero style values, so every path
        // inflates and sets up the view the same way.
        this(context, null);
    }

    public WeeklyToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeeklyToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    private void updateTextStyle(boolean checked, boolean animate) {
        // The fade starts from the color shown now, not from the stored default or checked color.
        int textColor = label.getCurrentTextColor();
        int newTextColor = checked ? checkedTextColor : defaultTextColor;

        if (animate) {
            // ArgbEvaluator blends each color channel from the old value to the new one.
            ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), textColor, newTextColor);

            animator.addUpdateListener(animation -> label.setTextColor((int) animation.getAnimatedValue()));
            animator.setDuration(500);
            animator.setInterpolator(new com.samsung.android.view.a.SineInOutInterpolator());
            animator.start();
        } else {
            label.setTextColor(newTextColor);
        }

        // The weight switches at once, even while the color is still animating.
        int textStyle = checked ? Typeface.BOLD : Typeface.NORMAL;
        label.setTypeface(null, textStyle);
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value does nothing; only a real change rebuilds the drawable state.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setCheckedAnimated(boolean checked, boolean animate) {
        setChecked(checked);
        updateTextStyle(checked, animate);
    }

    /**
     * Restyles the label to the given checked value but leaves this view's checked flag alone. The
     * reveal runs only when animating, and nothing happens when checkable is false.
     */
    public void applyState(boolean checkable, boolean checked, boolean animate) {
        if (checkable) {
            updateTextStyle(checked, animate);

            if (animate) {
                startCircularReveal();
            }
        }
    }

    public void revealIfChecked(boolean checkable, boolean checked) {
        if (checkable && checked) {
            startCircularReveal();
        }
    }

    public void setText(String text) {
        label.setText(text);
    }

    public void setDefaultButtonTextColor(int color) {
        defaultTextColor = color;
        label.setTextColor(color);
    }

    private void startCircularReveal() {
        // ViewAnimationUtils' reveal cannot start on a view that is not attached, so the reveal is
        // skipped until the label is in a window.
        if ((label == null) || !label.isAttachedToWindow()) {
            return;
        }

        int cx = label.getWidth();
        int cy = label.getHeight();

        // For a 40 x 30 label the circle grows from 0 to 50 around (20, 15), which passes the
        // corners at 25 and so shows the whole label.
        float finalRadius = (float) Math.sqrt(cx * cx + cy * cy);

        Animator animator = ViewAnimationUtils.createCircularReveal(label, cx / 2, cy / 2, 0, finalRadius);
        animator.setDuration(500);
        animator.setInterpolator(new com.samsung.android.view.a.SineInOutInterpolator());
        animator.start();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one more slot than callers need so that mergeDrawableStates has room for
        // state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Pushes the new state to the background so a state-list drawable can switch its look;
        // invalidate then redraws the view.
        Drawable d = getBackground();
        if (d != null) {
            d.setState(getDrawableState());
            invalidate();
        }
    }
}
