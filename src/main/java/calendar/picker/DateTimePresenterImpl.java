/*
 * Connects the date-time picker view to a DateTimeModel. View events arrive as date, time, tab and
 * lunar changes. They are converted from lunar to solar when the model is in lunar mode, written
 * into the model, and the view is then redrawn from the model. In this class the model is created
 * only by restoreState, and every handler dereferences it, so that call comes first. Handlers that
 * redraw also need an attached view.
 */
package calendar.picker;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Calendar;

import app.calendar.time.CalendarTime;

public class DateTimePresenterImpl implements DateTimePresenter {

    public DateTimePickerDialog.OnDateTimeSetListener callback;
    public DateTimeModel model;
    public DateTimeView view;
    /**
     * Created lazily on the first updateLunarText call, using that call's context.
     */
    public LunarDateText lunarFormatter = null;

    @Override
    public void setCallback(DateTimePickerDialog.OnDateTimeSetListener callback) {
        this.callback = callback;
    }

    @Override
    public void attach(PickerView view) {
        setView((DateTimeView) view);
    }

    public void setView(DateTimeView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        this.view = null;
    }

    @Override
    public void onStartDateSet(int year, int monthOfYear, int dayOfMonth, boolean needRefresh) {
        if (model.getStartTimeCopy() == null) return;
        // Only the date changes; passing -1 keeps the hour and minute.
        model.updateStartTime(year, monthOfYear, dayOfMonth, -1, -1, needRefresh);
    }

    @Override
    public void onEndDateSet(int year, int monthOfYear, int dayOfMonth, boolean needRefresh) {
        if (model.getEndTimeCopy() == null) return;
        model.updateEndTime(year, monthOfYear, dayOfMonth, -1, -1, needRefresh);
    }

    @Override
    public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
        CalendarTime activeTime = model.getActiveTime();
        if (!com.android.calendar.CalendarInputFilters.isValidTime(activeTime)) return;
        // The incoming date is applied under the current mode, keeping the active time's hour and
        // minute. Only then is the mode toggled, so the date is read in the calendar the picker
        // was showing.
        applyDateTime(year, monthOfYear, dayOfMonth, activeTime.getHour(), activeTime.getMinute());
        model.toggleLunarMode();
        view.setDisplayedTime(model.getActiveTime(), isLunarMode());
        if (model.getEndTimeCopy() != null) {
            view.setTimeRange(model.getSelectedTab(), new CalendarTime(model.getStartTimeCopy()), new CalendarTime(model.getEndTimeCopy()),isLunarMode());
        }
        // The button reflects the mode as it is after the toggle.
        view.setButtonState(model.getLunarMode());
    }

    @Override
    public void onLunarModeChanged(boolean isLeapChecked) {
        // Does nothing when the leap flag already matches mode 2, so redundant checkbox events do
        // not redraw the button.
        if (isLeapChecked == (model.getLunarMode() == 2)) return;
        model.setLeapMonth(isLeapChecked);
        view.setButtonState(model.getLunarMode());
    }

    @Override
    public void onStartTimeSet(int hourOfDay, int minute) {
        if (model.getStartTimeCopy() == null) return;
        // Only hour and minute change, and the end time is not pushed forward.
        model.updateStartTime(-1, -1, -1, hourOfDay, minute, false);
    }

    @Override
    public void onEndTimeSet(int hourOfDay, int minute) {
        if (model.getEndTimeCopy() == null) return;
        model.updateEndTime(-1, -1, -1, hourOfDay, minute, false);
    }

    @Override
    public void onTimeChanged(int year, int month, int dayOfMonth, int hourOfDay, int minute) {
        applyDateTime(year, month, dayOfMonth, hourOfDay, minute);
        // The listener receives the model itself, not a copy.
        if (callback != null) callback.onResult(model);
    }

    @Override
    public void updateLunarText(Context context, int solarYear, int solarMonth, int solarDay, boolean updateLeapState) {
        if (lunarFormatter == null) {
            lunarFormatter = new LunarDateText(context);
        }
        String lunarText;
        if (model.getLunarMode() == 0) {
            lunarText = lunarFormatter.formatLunar(solarYear, solarMonth, solarDay);
        } else {
            lunarText = lunarFormatter.formatLunarToSolar(solarYear, solarMonth, solarDay, updateLeapState);
        }
        view.setLunarText(lunarText);
    }

    @Override
    public void onLunarDateSet(int tab, int year, int month, int dayOfMonth, int hour, int minute) {
        if (model.getSelectedTab() == tab) return;
        model.setSelectedTab(tab);
        boolean isLunar = isLunarMode();
        boolean converted = true;
        if (isLunar) {
            try {
                Calendar solarCal = model.toSolarCalendar(year, month, dayOfMonth, model.getLunarMode());
                year = solarCal.get(Calendar.YEAR);
                month = solarCal.get(Calendar.MONTH);
                dayOfMonth = solarCal.get(Calendar.DAY_OF_MONTH);
            } catch (IllegalArgumentException ex) {
                Log.e("Calendar$DateTimePickerPresenter", "Fail to convert lunar date, " + ex);
                converted = false;
            }
        }
        // The fields passed in are written to the time of the tab being left. Switching to tab 0
        // updates the end time and any other tab updates the start, each with the other time
        // adjusted to stay ordered. If the lunar conversion fails, neither time changes but the
        // view is still refreshed.
        if (tab == 0 && converted) {
            model.updateEndTime(year, month, dayOfMonth, hour, minute, true);
        } else if (converted) {
            model.updateStartTime(year, month, dayOfMonth, hour, minute, true);
        }
        view.setDisplayedTime(model.getActiveTime(), isLunar);
        view.updateLunarInfo(model.getEndTimeCopy() != null, model.getSelectedTab(), model.getStartTimeCopy(), model.getEndTimeCopy(), isLunar);
        // The lunar mode is re-derived last, from the newly active time.
        model.refreshLunarMode();
    }

    @Override
    public void restoreState(Bundle state) {
        model = DateTimeModel.fromBundle(state);
        // A restored range that has an end time starts with no selection in the view.
        if (model.getEndTimeCopy() != null) {
            view.clearSelection();
        }

        boolean isLunar = isLunarMode();
        view.setDisplayedTime(model.getActiveTime(), isLunar);
        view.updateLunarInfo(model.getEndTimeCopy() != null, model.getSelectedTab(), model.getStartTimeCopy(), model.getEndTimeCopy(), isLunar);
    }

    public final void applyDateTime(int year, int month, int day, int hour, int minute) {
        // When a lunar conversion fails, the error is logged and the model is left untouched.
        if (isLunarMode()) {
            try {
                Calendar solarCal = model.toSolarCalendar(year, month, day, model.getLunarMode());
                year = solarCal.get(Calendar.YEAR);
                month = solarCal.get(Calendar.MONTH);
                day = solarCal.get(Calendar.DAY_OF_MONTH);
            } catch (IllegalArgumentException ex) {
                Log.e("Calendar$DateTimePickerPresenter", "Fail to convert lunar date, " + ex);
                return;
            }
        }
        if (isStartTab()) {
            model.updateStartTime(year, month, day, hour, minute, /* needRefresh */true);
        } else {
            model.updateEndTime(year, month, day, hour, minute, /* needRefresh */true);
        }
    }

    public final boolean isStartTab() {
        // Tab -1 is treated like tab 0, so dates go to the start time.
        return model.getSelectedTab() == 0 || model.getSelectedTab() == -1;
    }

    public final boolean isLunarMode() {
        return model.getLunarMode() != 0;
    }

    @Override
    public void saveState(Bundle outState, int year, int month, int day, int hour, int minute) {
        // Picker values not yet committed are applied first, so the bundle holds what is on
        // screen.
        applyDateTime(year, month, day, hour, minute);
        model.saveToBundle(outState);
    }

    @Override
    public CalendarTime getEndTime() {
        return model.getEndTimeCopy();
    }

    @Override
    public CalendarTime getStartTime() {
        return model.getStartTimeCopy();
    }

    @Override
    public CalendarTime getCurrentTime() {
        return new CalendarTime(model.getActiveTime());
    }

    @Override
    public int getLunarMode() {
        return model.getLunarMode();
    }
}
