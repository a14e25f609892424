/*
 * Runs each calendar in the list through one insert helper built from the updater, and reports
 * whether any of them changed.
 */
package com.samsung.android.calendar.secfeature.holidays.manager;

import com.samsung.android.calendar.secfeature.holidays.helper.HolidayInsertHelper;
import com.samsung.android.calendar.secfeature.holidays.helper.updater.Updater;
import com.samsung.android.calendar.secfeature.holidays.model.HolidayCalendar;

import java.util.List;

public class HolidayManager {
    public static boolean update(List<HolidayCalendar> calendarList, Updater updater) {
        HolidayInsertHelper helper = new HolidayInsertHelper(updater);
        boolean wasEventChanged = false;
        // Every calendar is processed even after one reports a change, since the flag only ORs the
        // results; an empty list returns false.
        for (HolidayCalendar calendar : calendarList) {
            if (helper.update(calendar)) {
                wasEventChanged = true;
            }
        }

        return wasEventChanged;
    }
}
