/*
 * Holds the start time and optional end time edited by the date-time picker, along with the
 * selected tab and the lunar mode, and keeps the two times ordered when either changes. The
 * presenter writes through updateStartTime and updateEndTime, reads copies of the times, and asks
 * getActiveTime which one the current tab edits. State moves in and out through saveToBundle and
 * fromBundle, which use the same keys. The converter is set only when lunar support is on. Mode
 * values are 0 for solar, 1 for lunar and 2 for a lunar leap month.
 */
package calendar.picker;

import android.os.Bundle;
import android.text.format.DateUtils;

import com.android.calendar.Feature;
import com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter;

import app.calendar.time.CalendarTime;

import java.util.Calendar;

public class DateTimeModel {

    public SolarLunarConverter converter;
    public CalendarTime startTime, endTime;
    public int selectedTab, lunarMode;
    /**
     * Becomes true once tab 1 is selected and is never cleared here.
     */
    public boolean lunarPending = false;

    public boolean isLunarPending() {
        return lunarPending;
    }

    public CalendarTime getEndTimeCopy() {
        return endTime == null ? null : endTime.copy();
    }

    public int getLunarMode() {
        return lunarMode;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public CalendarTime getStartTimeCopy() {
        return startTime.copy();
    }

    public void updateEndTime(int y, int m, int d, int hour, int minute, boolean adjustStart) {
        if (endTime == null) return;
        updateTime(endTime, y, m, d, hour, minute);
        endTime.normalize();
        // Only when adjustStart is set does an end moved before the start pull the start back. An
        // all-day start copies the end; otherwise the start becomes one hour earlier than the end.
        // For example, an end set to 09:00 against a 10:00 start moves the start to 08:00.
        if (endTime.isBefore(startTime) && adjustStart) {
            if (startTime.isAllDay()) {
                startTime.setFrom(endTime);
            } else {
                startTime.setMillis(endTime.normalize() - DateUtils.HOUR_IN_MILLIS);
            }
        }
    }

    public void updateStartTime(int y, int m, int d, int hour, int minute, boolean needRefresh) {
        updateTime(startTime, y, m, d, hour, minute);
        if (needRefresh && endTime != null) {
            // A start that is later than or equal to the end pushes the end to one hour after it.
            // For example, a start set to 14:00 against a 14:00 end moves the end to 15:00.
            if (startTime.isAfter(endTime) || startTime.normalize() == endTime.normalize()) {
                endTime.setMillis(startTime.normalize() + DateUtils.HOUR_IN_MILLIS);
            }
        }
    }

    public Calendar toSolarCalendar(int lunarY, int lunarM, int lunarD, int lunarMode) {
        // Calendar.getInstance starts from the current moment and only year, month and day are
        // set, so the time-of-day fields keep the current time.
        Calendar cal = Calendar.getInstance();
        int monthDays = converter.getDayLengthOf(lunarY, lunarM, lunarMode == 2);
        int validDay = lunarD > monthDays ? monthDays : lunarD;
        converter.convertLunarToSolar(lunarY, lunarM, validDay, lunarMode == 2);
        cal.set(converter.getYear(), converter.getMonth(), converter.getDay());
        return cal;
    }

    public void saveToBundle(Bundle outState) {
        outState.putLong("start_time", startTime.normalize());
        outState.putString("timezone", startTime.getTimezone());
        outState.putBoolean("show_time_picker", !startTime.isAllDay());
        if (endTime != null)  {
            outState.putLong("end_time", endTime.normalize());
        }
        outState.putInt("selected_tab", selectedTab);
        outState.putInt("lunar_date_mode", lunarMode);
    }

    public void refreshLunarMode () {
        // In solar mode, or without a converter, there is nothing to re-derive. Otherwise the mode
        // follows whether the active date's lunar month is a leap month.
        if (this.lunarMode == 0 || converter == null) return;
        CalendarTime calendarTime = getActiveTime();
        converter.convertSolarToLunar(calendarTime.getYear(), calendarTime.getMonth(), calendarTime.getMonthDay());
        lunarMode = converter.isLeapMonth() ? 2 : 1;
    }

    public void setLeapMonth(boolean lunarMode) {
        if (this.lunarMode == 0) return;
        this.lunarMode = lunarMode ? 2 : 1;
    }

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
        updateLunarPending(selectedTab);
    }

    public void toggleLunarMode() {
        // Switching from solar picks 1 or 2 from the active date's leap status. Any value other
        // than 0, 1 or 2 is rejected.
        switch (lunarMode) {
            case 0: {
                CalendarTime activeTime = getActiveTime();
                converter.convertSolarToLunar(activeTime.getYear(), activeTime.getMonth(), activeTime.getMonthDay());
                if (converter.isLeapMonth()) {
                    lunarMode = 2;
                } else {
                    lunarMode = 1;
                }
                break;
            }
            case 1:
            case 2: {
                lunarMode = 0;
                break;
            }
            default: {
                throw new IllegalArgumentException("Error ButtonState value");
            }
        }
    }

    public CalendarTime getActiveTime() {
        CalendarTime calendarTime;
        // With no end time the start is always active. Otherwise tab 0 means start and any other
        // tab means end.
        if (endTime == null || selectedTab == 0) {
            calendarTime = startTime;
        } else {
            calendarTime = endTime;
        }
        return calendarTime;
    }

    public final void updateTime(CalendarTime time, int y, int m, int d, int hour, int minute) {
        // Any negative value leaves that field unchanged, which lets callers update only the date
        // or only the time by passing -1.
        if (y > -1) time.setYear(y);
        if (m > -1) time.setMonth(m);
        if (d > -1) time.setMonthDay(d);
        if (hour > -1) time.setHour(hour);
        if (minute > -1) time.setMinute(minute);
    }

    public final void updateLunarPending(int tab) {
        if (tab == 1) lunarPending = true;
    }

    public static DateTimeModel fromBundle(Bundle bundle) {
        DateTimeModel model = new DateTimeModel();
        String timezone = bundle.getString("timezone");
        // show_time_picker defaults to true, so a bundle without it yields a timed range rather
        // than an all-day one. The same flag applies to both times.
        boolean isAllDay = !bundle.getBoolean("show_time_picker", true);
        model.startTime = createTime(bundle.getLong("start_time"), timezone, isAllDay);
        if (bundle.containsKey("end_time")) {
            model.endTime = createTime(bundle.getLong("end_time"), timezone, isAllDay);
        }
        model.selectedTab = bundle.getInt("selected_tab");
        model.lunarMode = bundle.getInt("lunar_date_mode");
        if (Feature.isLunarCalendarSupported()) {
            model.converter = Feature.getSolarLunarConverter();
        }
        model.refreshLunarMode();
        model.updateLunarPending(model.selectedTab);
        return model;
    }

    public static CalendarTime createTime(long timeInMillis, String timezone, boolean isAllDay) {
        CalendarTime time = new CalendarTime(timezone);
        time.setMillis(timeInMillis);
        time.setSecond(0);
        if (isAllDay) time.setAllDay(true);
        return time;
    }
}
