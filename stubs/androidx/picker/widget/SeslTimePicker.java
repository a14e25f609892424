package androidx.picker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TimePicker;

/**
 * Stand-in for the maker's One UI picker library widget SeslTimePicker (hour and minute spinners
 * that also take typed numbers): the platform TimePicker, with the library's time-change listener
 * under its minified name c_2 (callback k).
 */
public class SeslTimePicker extends TimePicker {
    /** The library's time-change listener (minified name c_2); its callback is k. */
    public interface c_2 {
        void k(SeslTimePicker view, int hourOfDay, int minute);
    }

    public SeslTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Tells the listener of each change of the hour or minute. */
    public void setOnTimeChangedListener(c_2 listener) {
        super.setOnTimeChangedListener(listener == null ? null
                : (view, hourOfDay, minute) -> listener.k(this, hourOfDay, minute));
    }
}
