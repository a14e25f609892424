/*
 * Keeps one side's date, time and lunar mode in fields and shows them in a date or time picker
 * placed in a container supplied later. Setters update the fields and call syncViews, which pushes
 * them into whichever widgets already exist. preparePicker creates the widgets lazily and wires
 * their listeners to report user changes with the side's position. The updating flag, set only
 * while syncViews runs, keeps those listeners from echoing programmatic changes back. showPicker
 * needs setContainer first, and release drops the widgets so the next show builds new ones from
 * the saved fields.
 */
package com.samsung.android.app.calendar.view.detail.viewholder;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.samsung.android.calendar.R;

import time.CalendarTime;

/**
 * The date or time picker of one side of the date/time row, shown in its container. Changes are
 * reported with the side's position (0 start, 1 end).
 */
public class PickerView implements DatePickerHolder {
    /** The lunar control was tapped: isImageClicked turns lunar off, the other control turns it on. */
    public interface PickerToggleListener {
        void onToggle(int position, View view, boolean isImageClicked);
    }

    /**
     * The date picker calls this with lunarChanged false and the currently stored lunarMode; month
     * is in the picker's 0-based form.
     */
    public interface DateChangeListener {
        void onDateChanged(int position, int lunarMode, Integer year, Integer month, Integer day,
                           Boolean lunarChanged);
    }

    /**
     * Reported only for user changes, not for values set through setTime or init, which run under
     * the updating flag.
     */
    public interface TimeChangeListener {
        void onTimeChanged(int position, Integer hour, Integer minute);
    }

    private final Context context;
    private final int position;
    /**
     * Null until setContainer; isInflated and showPicker test it.
     */
    private ViewGroup container;
    /**
     * Runs on every setContainer call, including repeated ones.
     */
    private Runnable inflatedListener;
    /**
     * 0 means nothing is shown, 1 the date picker, 2 the time picker; only showPicker and hide
     * change it.
     */
    private int pickerType = 0;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int lunarMode;
    private boolean lunarEnabled;
    private boolean allDay;
    private boolean dayAndDetail;
    /**
     * Held so pickers created later by preparePicker start on the same weekday.
     */
    private int firstDayOfWeek = java.util.Calendar.SUNDAY;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private CheckBox lunarToggle;
    /**
     * True only inside syncViews, so widget callbacks fired by its own updates are not forwarded.
     */
    private boolean updating;
    private DateChangeListener dateListener;
    private TimeChangeListener timeListener;
    private PickerToggleListener toggleListener;

    public PickerView(Context context, int position) {
        this.context = context;
        this.position = position;
    }

    @Override
    public Integer getPickerType() {
        return pickerType;
    }

    @Override
    public void setContainer(View container) {
        // The cast means the view passed must be a ViewGroup, else a ClassCastException is thrown.
        this.container = (ViewGroup) container;
        if (inflatedListener != null) {
            inflatedListener.run();
        }
    }

    @Override
    public boolean isInflated() {
        return container != null;
    }

    @Override
    public void setOnInflatedListener(Runnable listener) {
        inflatedListener = listener;
    }

    @Override
    public void init(CalendarTime time, int lunarMode) {
        setDate(time, lunarMode);
        setTime(time);
    }

    @Override
    public void preparePicker() {
        // The date picker and the lunar box are created together and released together, so
        // lunarToggle is non-null whenever datePicker is.
        if (datePicker == null) {
            datePicker = new DatePicker(context);
            datePicker.setOnDateChangedListener((view, y, m, d) -> {
                // The fields follow the picker even during syncViews, where they already hold the
                // same values.
                year = y;
                month = m;
                day = d;
                if (!updating && dateListener != null) {
                    dateListener.onDateChanged(position, lunarMode, y, m, d, false);
                }
            });
            lunarToggle = new CheckBox(context);
            lunarToggle.setText(R.string.detail_lunar);
            lunarToggle.setOnClickListener(v -> {
                if (toggleListener != null) {
                    // A CheckBox flips its checked state before the click listener runs, so the
                    // flag is the inverse of the new state: checking the box passes false.
                    toggleListener.onToggle(position, v, !lunarToggle.isChecked());
                }
            });
        }
        if (timePicker == null) {
            timePicker = new TimePicker(context);
            timePicker.setOnTimeChangedListener((view, h, m) -> {
                // While syncing, setHour reports the picker's old minute: the fields keep the values being set.
                if (!updating) {
                    hour = h;
                    minute = m;
                }
                if (!updating && timeListener != null) {
                    timeListener.onTimeChanged(position, h, m);
                }
            });
        }
        // Re-read on every prepare, so a change of the system 12/24-hour setting appears on the
        // next show.
        timePicker.setIs24HourView(DateFormat.is24HourFormat(context));
        datePicker.setFirstDayOfWeek(firstDayOfWeek);
        syncViews();
    }

    private void syncViews() {
        updating = true;
        if (datePicker != null) {
            datePicker.updateDate(year, month, day);
            // Checked for any nonzero mode; the box stays visible while a lunar mode is set, even
            // with lunar disabled.
            lunarToggle.setChecked(lunarMode != 0);
            lunarToggle.setVisibility(lunarEnabled || lunarMode != 0 ? View.VISIBLE : View.GONE);
        }
        if (timePicker != null) {
            timePicker.setHour(hour);
            timePicker.setMinute(minute);
        }
        updating = false;
    }

    @Override
    public void showPicker(boolean isDate) {
        // Without a container nothing can be shown; a time picker is refused while allDay is set,
        // and pickerType keeps its old value.
        if (container == null || (!isDate && allDay)) {
            return;
        }
        // Also resyncs the widgets with the fields and reapplies the hour format and first
        // weekday.
        preparePicker();
        container.removeAllViews();
        if (isDate) {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            // After removeAllViews the picker may still belong to the previous column, and a view
            // that has a parent cannot be added elsewhere, so both are detached first.
            detach(datePicker);
            detach(lunarToggle);
            // The lunar box sits above the date picker in the column.
            column.addView(lunarToggle);
            column.addView(datePicker);
            container.addView(column);
        } else {
            detach(timePicker);
            container.addView(timePicker);
        }
        container.setVisibility(View.VISIBLE);
        pickerType = isDate ? 1 : 2;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void hide() {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
        pickerType = 0;
    }

    @Override
    public void release() {
        // Hides first, so the container no longer holds the widgets being dropped.
        hide();
        datePicker = null;
        timePicker = null;
        lunarToggle = null;
    }

    @Override
    public void setDate(CalendarTime time, int lunarMode) {
        // Widgets are updated only if already created; otherwise preparePicker applies these
        // values later.
        year = time.getYear();
        month = time.getMonth();
        day = time.getMonthDay();
        this.lunarMode = lunarMode;
        syncViews();
    }

    @Override
    public void setTime(CalendarTime time) {
        hour = time.getHour();
        minute = time.getMinute();
        syncViews();
    }

    @Override
    public void setAllDay(boolean allDay) {
        // Only read by the next showPicker; a time picker already shown stays until
        // updateTimeVisibility.
        this.allDay = allDay;
    }

    @Override
    public void updateTimeVisibility(boolean allDay) {
        // Hides only a shown time picker; a shown date picker stays.
        if (allDay && pickerType == 2) {
            hide();
        }
    }

    @Override
    public void setLunarEnabled(boolean enabled, boolean leapMonth) {
        lunarEnabled = enabled;
        syncViews();
    }

    @Override
    public void setLunarState(int state, boolean leapMonth) {
        lunarMode = state;
        syncViews();
    }

    @Override
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
        // Applied at once to an existing picker; a picker created later gets the stored value.
        if (datePicker != null) {
            datePicker.setFirstDayOfWeek(firstDayOfWeek);
        }
    }

    @Override
    public void setDayAndDetailMode(boolean dayAndDetail) {
        this.dayAndDetail = dayAndDetail;
    }

    @Override
    public void setOnDateChangedListener(DateChangeListener listener) {
        dateListener = listener;
    }

    @Override
    public void setOnTimeChangedListener(TimeChangeListener listener) {
        timeListener = listener;
    }

    @Override
    public void setOnLunarToggleListener(PickerToggleListener listener) {
        toggleListener = listener;
    }
}
