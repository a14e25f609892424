/*
 * An EditText that reports two events to optional listeners. Each ACTION_UP touch goes to a
 * TouchListener before the base class handles it, and gaining focus goes to an
 * OnEditModeChangedListener after the base focus handling. Neither listener can stop the event,
 * and the boolean returned by onEditModeChanged is ignored.
 */
package com.samsung.android.libcalendar.platform.view.edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class TimePickerEditText extends EditText {

    public TimePickerEditText(Context context) {
        super(context, null);
    }

    public TimePickerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimePickerEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TimePickerEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public interface TouchListener {
        public void onTouch();
    }

    private TouchListener touchListener;

    /**
     * Only one listener is held, so a later call replaces the earlier one, and null turns the
     * callback off.
     */
    public void setOnTextViewTouchListener(TouchListener l) {
        touchListener = l;
    }

    /** Told when the field turns to typing (it gains focus). */
    public interface OnEditModeChangedListener {
        boolean onEditModeChanged();
    }

    private OnEditModeChangedListener editModeListener;

    public void setOnEditModeChangedListener(OnEditModeChangedListener l) {
        editModeListener = l;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Only focus gain is reported; losing focus calls nothing.
        if (focused && editModeListener != null) {
            editModeListener.onEditModeChanged();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down, move and cancel events are not reported. The event still goes to the base class
        // whether or not a listener exists.
        if (event.getAction() == MotionEvent.ACTION_UP && touchListener != null) {
            touchListener.onTouch();
        }

        return super.onTouchEvent(event);
    }
}
