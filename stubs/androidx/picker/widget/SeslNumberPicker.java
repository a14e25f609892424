package androidx.picker.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the maker's One UI picker library widget SeslNumberPicker: a number (or one of
 * its displayed labels) between a minimum and a maximum, shown in a text field that takes typed
 * numbers in its text-entry mode. Changing the value tells the value listener.
 */
public class SeslNumberPicker extends LinearLayout {
    public interface OnValueChangeListener {
        void onValueChange(SeslNumberPicker picker, int oldVal, int newVal);
    }

    public interface Formatter {
        String format(int value);
    }

    /** Told when a number picker enters or leaves its text-entry mode. */
    public interface OnEditTextModeChangedListener {
        void onEditTextModeChanged(SeslNumberPicker picker, boolean isEditTextMode);
    }

    /** The picker's state holder (minified n): h0 is the text-entry mode. */
    public static final class Delegate {
        public boolean h0;
        public boolean editTextModeEnabled = true;
    }

    public final Delegate n = new Delegate();
    private final EditText editText;
    private int value;
    private int minValue;
    private int maxValue;
    private boolean wrapSelectorWheel;
    private String[] displayedValues;
    private Formatter formatter;
    private OnValueChangeListener valueListener;
    private OnEditTextModeChangedListener editTextModeListener;

    public SeslNumberPicker(Context context) {
        this(context, null);
    }

    public SeslNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setId(context.getResources().getIdentifier("numberpicker_input", "id", context.getPackageName()));
        editText.setGravity(Gravity.CENTER);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public int getValue() {
        return value;
    }

    /** Sets the value (kept within the range) without telling the listener. */
    public void setValue(int newValue) {
        value = Math.max(minValue, Math.min(maxValue, newValue));
        showValue();
    }

    /** A value chosen by the user: kept within the range and told to the listener. */
    public void pick(int newValue) {
        int old = value;
        setValue(newValue);
        if (valueListener != null && old != value) {
            valueListener.onValueChange(this, old, value);
        }
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        if (maxValue < minValue) maxValue = minValue;
        if (value < minValue) setValue(minValue);
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (minValue > maxValue) minValue = maxValue;
        if (value > maxValue) setValue(maxValue);
    }

    public boolean getWrapSelectorWheel() {
        return wrapSelectorWheel;
    }

    public void setWrapSelectorWheel(boolean wrap) {
        wrapSelectorWheel = wrap;
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    public void setDisplayedValues(String[] values) {
        displayedValues = values;
        showValue();
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
        showValue();
    }

    /** Applies the picker's number keyboard to its text field. */
    public void a() {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        valueListener = listener;
    }

    public void setOnEditTextModeChangedListener(OnEditTextModeChangedListener listener) {
        editTextModeListener = listener;
    }

    public void setEditTextModeEnabled(boolean enabled) {
        n.editTextModeEnabled = enabled;
        editText.setFocusable(enabled);
        editText.setFocusableInTouchMode(enabled);
    }

    public void setEditTextMode(boolean editTextMode) {
        if (!n.editTextModeEnabled || n.h0 == editTextMode) return;
        n.h0 = editTextMode;
        if (editTextModeListener != null) editTextModeListener.onEditTextModeChanged(this, editTextMode);
    }

    public void setPickerContentDescription(String description) {
        setContentDescription(description);
    }

    public void setTextTypeface(Typeface typeface) {
        editText.setTypeface(typeface);
    }

    public void setTextSize(float size) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    private void showValue() {
        String text;
        if (displayedValues != null && value - minValue >= 0 && value - minValue < displayedValues.length) {
            text = displayedValues[value - minValue];
        } else if (formatter != null) {
            text = formatter.format(value);
        } else {
            text = String.valueOf(value);
        }
        if (!text.contentEquals(editText.getText())) {
            editText.setText(text);
        }
    }
}
