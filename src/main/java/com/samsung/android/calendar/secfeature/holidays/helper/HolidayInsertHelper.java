/*
 * Decides whether a holiday calendar needs to be written and hands the work to an Updater. update
 * stores the calendar in a field, then checks in order: whether the stored version is not older,
 * whether the calendar is flagged deleted, and whether it has no events. Only when none of these
 * applies does it insert the events and write the version. It returns true only when the updater
 * deleted or rewrote something.
 */
package com.samsung.android.calendar.secfeature.holidays.helper;

import com.samsung.android.calendar.secfeature.holidays.helper.updater.Updater;
import com.samsung.android.calendar.secfeature.holidays.model.HolidayCalendar;
import com.samsung.android.calendar.secfeature.holidays.utils.Log;
import com.samsung.android.calendar.secfeature.holidays.utils.Utils;

public class HolidayInsertHelper {

    private static final String TAG = "Holiday";
    private static final String LOG_PREFIX = Utils.getLogPrefix("HolidayInsertHelper");

    private HolidayCalendar mHolidayCalendar;
    private Updater mHolidayUpdater;

    public HolidayInsertHelper(Updater updater) {
        mHolidayUpdater = updater;
    }

    public final boolean update(HolidayCalendar holidayCalendar) {
        // The lock is on the class, so updates from every instance run one at a time.
        // mHolidayCalendar, which the private checks below read, is also set inside it.
        synchronized (HolidayInsertHelper.class) {
            Log.printD(TAG, LOG_PREFIX + "Holiday update started - " + holidayCalendar.getType());
            long start = System.nanoTime();

            mHolidayCalendar = holidayCalendar;

            // Equal versions count as up to date. For example, incoming version 5 against stored 5
            // returns false without touching the database.
            if (isVersionAlreadyUpToDate()) {
                Log.printD(TAG, LOG_PREFIX + mHolidayCalendar.getType() + " is already up-to-date.");
                return false;
            }

            // Deletion is checked after the version, so a deleted calendar whose version is no
            // newer than the stored one is left alone.
            if (isCalendarDeleted()) {
                mHolidayUpdater.deleteCalendar(mHolidayCalendar);
                Log.printD(TAG, LOG_PREFIX + mHolidayCalendar.getType() + " is Removed.");
                return true;
            }

            if (mHolidayCalendar.getHolidayEvent().isEmpty()) {
                Log.printD(TAG, LOG_PREFIX + mHolidayCalendar.getType() + " has no events.");
                return false;
            }

            mHolidayUpdater.insertEventsAndWriteVersion(mHolidayCalendar);

            Log.d(TAG, LOG_PREFIX + "Holiday update finished : took " + ((System.nanoTime() - start) / 1000000)
                    + "ms");

            return true;
        }
    }

    private boolean isCalendarDeleted() {
        return mHolidayCalendar.isDeleted();
    }

    private boolean isVersionAlreadyUpToDate() {
        return (mHolidayCalendar.getVersion() <= mHolidayUpdater.readVersion(mHolidayCalendar.getType()));
    }

}
