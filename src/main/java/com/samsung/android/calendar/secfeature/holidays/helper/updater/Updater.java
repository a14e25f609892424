/*
 * Contract for writing a holiday calendar with its events and version, deleting a calendar, and
 * reading a stored version.
 */
package com.samsung.android.calendar.secfeature.holidays.helper.updater;

import com.samsung.android.calendar.secfeature.holidays.model.HolidayCalendar;

public interface Updater {
    void insertEventsAndWriteVersion(HolidayCalendar holidayCalendar);

    void deleteCalendar(HolidayCalendar holidayCalendar);

    long readVersion(String type);
}
