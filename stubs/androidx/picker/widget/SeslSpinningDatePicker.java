package androidx.picker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

/**
 * Stand-in for the maker's One UI picker library widget SeslSpinningDatePicker (a spinning
 * day/month/year picker): the platform DatePicker, with its date range.
 */
public class SeslSpinningDatePicker extends DatePicker {
    public SeslSpinningDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
