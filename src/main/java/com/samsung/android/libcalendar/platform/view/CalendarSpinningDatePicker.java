/*
 * A spinning date picker whose only change is capping the latest selectable date at the end of
 * DateLimits.MAX_YEAR.
 */
package com.samsung.android.libcalendar.platform.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.picker.widget.SeslSpinningDatePicker;

import java.util.Calendar;

import nm.DateLimits;

public class CalendarSpinningDatePicker extends SeslSpinningDatePicker {
    public CalendarSpinningDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Latest selectable date is December 31 of the maximum year.
        Calendar cal = Calendar.getInstance();
        // Calendar months are zero based, hence 11. Seconds and milliseconds keep their values
        // from the current time returned by getInstance.
        cal.set(DateLimits.MAX_YEAR, 11, 31, 0, 0);
        setMaxDate(cal.getTimeInMillis());
    }
}
