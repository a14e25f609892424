package app.calendar.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Watches a numeric field of the old editor's pickers and hands each entry to onValueChanged,
 * checked against a range: an empty field gives 0; a number above the maximum gives the maximum,
 * one below the minimum (or no number) the fallback value, both marked invalid.
 */
public abstract class RangeTextWatcher implements TextWatcher {
    private final int min;
    private final int fallback;
    private final int max;

    public RangeTextWatcher(int min, int fallback, int max) {
        this.min = min;
        this.fallback = fallback;
        this.max = max;
    }

    /** The entered value, limited as described above, and whether it was within the range. */
    public abstract void onValueChanged(int value, boolean isValid);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        if (TextUtils.isEmpty(text)) {
            onValueChanged(0, true);
            return;
        }
        int value;
        try {
            value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            onValueChanged(fallback, false);
            return;
        }
        if (value > max) {
            onValueChanged(max, false);
        } else if (value < min) {
            onValueChanged(fallback, false);
        } else {
            onValueChanged(value, true);
        }
    }
}
