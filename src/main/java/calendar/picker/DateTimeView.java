/*
 * View side of the date-time picker, which the presenter drives to show times, ranges, lunar text,
 * button state and tab selection.
 */
package calendar.picker;

import app.calendar.time.CalendarTime;

public interface DateTimeView extends PickerView {

    void setButtonState(int buttonState);

    void setLunarText(String lunarText);

    void clearSelection();

    void setDisplayedTime(CalendarTime time, boolean lunarMode);

    void setTimeRange(int selectedTab, CalendarTime startTime, CalendarTime endTime, boolean lunarMode);

    void updateLunarInfo(boolean isEndTimeExists, int selectedTab, CalendarTime startTime, CalendarTime endTime, boolean lunarMode);
}
