package com.android.calendar;

import app.calendar.time.CalendarTime;

/** Times handed to the date pickers, which show the years 1902 to 2036 only. */
public final class PickerTimeUtils {
    private PickerTimeUtils() {
    }

    /** Moves a time outside the pickers' years to the nearest day they show (its time of day kept). */
    public static void prepareForPicker(CalendarTime time) {
        // setDateTime takes second, minute, hour, day, month, year
        if (time.getYear() < 1902) {
            time.setDateTime(time.getSecond(), time.getMinute(), time.getHour(), 1, 0, 1902);
        } else if (time.getYear() > 2036) {
            time.setDateTime(time.getSecond(), time.getMinute(), time.getHour(), 31, 11, 2036);
        }
        time.normalize();
    }
}
