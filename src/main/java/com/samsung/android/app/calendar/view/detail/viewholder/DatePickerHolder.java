package com.samsung.android.app.calendar.view.detail.viewholder;

import android.view.View;

import time.CalendarTime;

/**
 * The inline picker under one side (start or end) of the date/time row. Its type tells what it
 * shows: 0 nothing, 1 the date picker, 2 the time picker.
 */
public interface DatePickerHolder {
    Integer getPickerType();

    void setContainer(View container);

    boolean isInflated();

    void setOnInflatedListener(Runnable listener);

    void init(CalendarTime time, int lunarMode);

    /** Makes the picker views ready before one is shown. */
    void preparePicker();

    /** Shows the date picker (true) or the time picker (false). */
    void showPicker(boolean isDate);

    void hide();

    void release();

    void setDate(CalendarTime time, int lunarMode);

    void setTime(CalendarTime time);

    void setAllDay(boolean allDay);

    /** An all-day row shows no time picker. */
    void updateTimeVisibility(boolean allDay);

    void setLunarEnabled(boolean enabled, boolean leapMonth);

    void setLunarState(int state, boolean leapMonth);

    void setFirstDayOfWeek(int firstDayOfWeek);

    void setDayAndDetailMode(boolean dayAndDetail);

    void setOnDateChangedListener(PickerView.DateChangeListener listener);

    void setOnTimeChangedListener(PickerView.TimeChangeListener listener);

    void setOnLunarToggleListener(PickerView.PickerToggleListener listener);
}
