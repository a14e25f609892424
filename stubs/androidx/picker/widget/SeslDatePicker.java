package androidx.picker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

/**
 * Stand-in for the maker's One UI picker library widget SeslDatePicker (a day/month/year picker
 * with a calendar view): the platform DatePicker, with its date range and change listener.
 */
public class SeslDatePicker extends DatePicker {
    public SeslDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
