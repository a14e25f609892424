package com.android.calendar.event;

/** The old editor's date picking: the listener a changed date goes to. */
public class DatePickerHelper {
    public interface OnDateChangedListener {
        void onDateChanged(int year, int month, int monthDay);
    }
}
