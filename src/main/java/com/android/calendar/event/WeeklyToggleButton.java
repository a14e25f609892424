/*
 * Week-day toggle view built from an inflated layout holding one text view. It keeps its own
 * checked flag and exposes it to drawables as state_checked, so the background follows the checked
 * state. setChecked changes only the flag and drawable state, while setCheckedWithAnimation also
 * recolors and re-weights the text, fading between the default and checked colors when asked.
 */
package com.android.calendar.event;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.samsung.android.calendar.R;
import androidx.core.content.ContextCompat;
import animation.ButtonInterpolator;

public class WeeklyToggleButton extends FrameLayout implements Checkable {
    /**
     * Merged into the drawable state while checked; its single entry is why onCreateDrawableState
     * reserves one extra slot.
     */
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    public boolean checked = false;
    public TextView toggleTextView;
    public int defaultTextColor;
    public int checkedTextColor;

    public WeeklyToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeeklyToggleButton(Context context, AttributeSet attrs, int defStyleAttrs) {
        this(context, attrs, defStyleAttrs, 0);
    }

    /**
     * weekly toggle 버튼 생성자
     *
     * @param context   Context
     * @param attrs     AttributeSet
     * @param defStyle  The default style
     * @param resStyle  The default values to be applied to this view
     */
    public WeeklyToggleButton(Context context, AttributeSet attrs, int defStyle, int resStyle) {
        super(context, attrs, defStyle, resStyle);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot true, so the layout's views become children of this frame and
        // findViewById below can reach the text view.
        inflater.inflate(R.layout.weekly_toggle_view, this, true);
        setClickable(true);
        setFocusable(true);

        toggleTextView = findViewById(R.id.toggle_text_view);
        // Both colors are read once here; setDefaultButtonTextColor can later replace the default
        // one.
        defaultTextColor = ContextCompat.getColor(getContext(), R.color.weekly_button_text_color_default_m);
        checkedTextColor = ContextCompat.getColor(getContext(), R.color.weekly_button_text_color_check_m);
    }

    /**
     * 버튼 텍스트를 설정하는 함수
     *
     * @param text Text
     */
    public void setText(String text) {
        toggleTextView.setText(text);
    }

    /**
     * 버튼 체크를 설정하는 함수
     *
     * @param isChecked 설정할 체크 값 true / false
     */
    public void setCheckedWithAnimation(boolean isChecked, boolean isAnimation) {
        // setChecked does nothing when the value is unchanged, but the text style below is updated
        // either way.
        setChecked(isChecked);

        updateTextStyle(isChecked, isAnimation);
    }

    public final void updateTextStyle(boolean isChecked, boolean isAnimation) {
        // The fade starts from the color currently shown rather than from the opposite target
        // color.
        final int startColor = toggleTextView.getCurrentTextColor();
        int endColor = isChecked ? checkedTextColor : defaultTextColor;
        if (isAnimation) {
            // ArgbEvaluator blends each color channel over 500 ms, and each frame is applied
            // through updateTextColor.
            ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(),
                    startColor,
                    endColor);

            colorAnim.addUpdateListener(this::updateTextColor);
            colorAnim.setDuration(500L);
            colorAnim.setInterpolator(new ButtonInterpolator());
            colorAnim.start();
        } else {
            toggleTextView.setTextColor(endColor);
        }
        // The typeface switches immediately, even when the color is animated.
        toggleTextView.setTypeface(null, isChecked ? Typeface.BOLD : Typeface.NORMAL);
    }

    private void updateTextColor(ValueAnimator val) {
        toggleTextView.setTextColor((Integer) val.getAnimatedValue());
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

        Drawable background = getBackground();
        if (background != null) {
            // The background is given the current state explicitly and then redrawn.
            background.setState(getDrawableState());
            invalidate();
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean check) {
        // Only a real change refreshes the drawable state, which avoids redundant redraws.
        if (checked != check) {
            checked = check;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setDefaultButtonTextColor(int color) {
        defaultTextColor = color;
        // Applied at once regardless of checked state, so a checked button shows this color until
        // its style is updated again.
        toggleTextView.setTextColor(color);
    }
}
