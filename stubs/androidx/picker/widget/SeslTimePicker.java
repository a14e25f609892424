package androidx.picker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TimePicker;

/**
 * Stand-in for the maker's One UI picker library widget SeslTimePicker (hour and minute spinners
 * that also take typed numbers): the platform TimePicker, with the library's time-change listener,
 * its text-entry mode (a() tells whether it is on, with a listener of its changes) and the length
 * of the mode change's animation (b).
 */
public class SeslTimePicker extends TimePicker {
    /** The library's time-change listener: called on each change of the hour or minute. */
    public interface OnTimeChangedListener {
        void onTimeChanged(SeslTimePicker view, int hourOfDay, int minute);
    }

    public SeslTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Tells the listener of each change of the hour or minute. */
    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        super.setOnTimeChangedListener(listener == null ? null
                : (view, hourOfDay, minute) -> listener.onTimeChanged(this, hourOfDay, minute));
    }

    /** Told when the picker turns its text-entry mode on or off. */
    public interface OnEditTextModeChangedListener {
        void onEditTextModeChanged(SeslTimePicker view, boolean isEditTextMode);
    }

    private boolean editTextMode;
    private OnEditTextModeChangedListener editTextModeListener;
    private int modeAnimationMillis;

    public void setEditTextMode(boolean editTextMode) {
        if (this.editTextMode == editTextMode) {
            return;
        }
        this.editTextMode = editTextMode;
        if (editTextModeListener != null) {
            editTextModeListener.onEditTextModeChanged(this, editTextMode);
        }
    }

    /** Whether the text-entry mode is on. */
    public boolean a() {
        return editTextMode;
    }

    public void setOnEditTextModeChangedListener(OnEditTextModeChangedListener listener) {
        editTextModeListener = listener;
    }

    /** The length of the mode change's animation, and its curve (null: the default one). */
    public void b(int durationMillis, android.animation.TimeInterpolator interpolator) {
        modeAnimationMillis = durationMillis;
    }
}
