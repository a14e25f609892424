/*
 * Declares the contract between the date-time picker view and its model. The view reports date,
 * time, tab and lunar changes, and the presenter hands back copies of the start, end and active
 * times along with the lunar mode. attach and detach come from PresenterLifecycle.
 */
package calendar.picker;

import android.content.Context;
import android.os.Bundle;

import app.calendar.time.CalendarTime;

public interface DateTimePresenter extends PresenterLifecycle {

    CalendarTime getEndTime();
    CalendarTime getStartTime();
    CalendarTime getCurrentTime();

    void setCallback(DateTimePickerDialog.OnDateTimeSetListener callback);

    void onTimeChanged(int year, int month, int dayOfMonth, int hourOfDay, int minute);

    void onDateSet(int year, int monthOfYear, int dayOfMonth);

    void onStartTimeSet(int hourOfDay, int minute);

    void onStartDateSet(int year, int monthOfYear, int dayOfMonth, boolean needEndTimeRefresh);

    void onEndTimeSet(int hourOfDay, int minute);

    void onEndDateSet(int year, int monthOfYear, int dayOfMonth, boolean needStartTimeRefresh);

    void onLunarDateSet(int tab, int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute);

    void onLunarModeChanged(boolean leapMonth);


    void updateLunarText(Context context, int solarYear, int solarMonth, int solarDay, boolean updateLeapState);

    void restoreState(Bundle state);

    /**
     * Takes the values currently on screen so they can be applied before the state is written.
     */
    void saveState(Bundle state, int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute);

    int getLunarMode();
}
