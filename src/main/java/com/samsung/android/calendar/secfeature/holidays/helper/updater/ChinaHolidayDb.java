/*
 * Stores Chinese holiday data in two local SQLite tables and keeps the data's version in shared
 * preferences. insertEventsAndWriteVersion empties both tables and writes one ChinaHolidayList row
 * per day of each event. It also writes one ChinaHolidayPeriod row per event not titled
 * "WorkingDay", then stores the version, all inside one transaction. readVersion reads that stored
 * value back so the caller can skip data that is not newer.
 */
package com.samsung.android.calendar.secfeature.holidays.helper.updater;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.Time;

import com.samsung.android.calendar.secfeature.holidays.model.HolidayCalendar;
import com.samsung.android.calendar.secfeature.holidays.model.HolidayEvent;
import com.samsung.android.calendar.secfeature.holidays.utils.Log;
import com.samsung.android.calendar.secfeature.holidays.utils.Utils;

import java.util.List;

public class ChinaHolidayDb implements Updater {

    private static final String TAG = "Holiday";
    private static final String LOG_PREFIX = Utils.getLogPrefix("ChinaHolidayDb");
    /**
     * Value SQLiteDatabase.insert returns on failure; failed rows are not counted.
     */
    private static final int INVALID_VALUE = -1;
    private static final String SHARED_PREF_FILE_NAME = "Holidays";

    private SQLiteDatabase mDb;
    private Context mContext;

    public ChinaHolidayDb(Context context, SQLiteDatabase db) {
        mContext = context;
        mDb = db;
    }

    /**
     * Returns the number of rows actually inserted, which can be fewer than the days covered when
     * an insert fails.
     */
    private int insertHolidayList(HolidayCalendar holidayCalendar) {

        ContentValues cv = new ContentValues();
        int insertCnt = 0;

        List<HolidayEvent> holidayList = holidayCalendar.getHolidayEvent();

        for (int i = 0; i < holidayList.size(); i++) {
            HolidayEvent holidayEvent = holidayList.get(i);
            long triggerAt = holidayEvent.getStartTimeInMillis();
            // A GMT offset of zero is passed, so day boundaries fall at UTC midnight.
            int startJulian = Time.getJulianDay(triggerAt, 0);
            int endJulian = Time.getJulianDay(holidayEvent.getEndTimeInMillis(), 0);

            // One row per day of the holiday
            for (int j = startJulian; j <= endJulian; j++) {
                // One ContentValues is reused for every row, so it is cleared before each fill.
                cv.clear();
                cv.put("title", holidayEvent.getTitle());
                // begin advances by a day per row. An event spanning Julian days 100 to 102 gives
                // three rows: startDay 100, 101 and 102, with begin at start, start+86400000 and
                // start+172800000.
                cv.put("begin", triggerAt);
                cv.put("startDay", j);
                if (mDb.insert("ChinaHolidayList",
                        null,
                        cv) != INVALID_VALUE) {
                    insertCnt++;
                }
                triggerAt += 86400000L;
            }
        }

        return insertCnt;
    }

    /**
     * Writes one row per event with its first and last Julian day and its year, and returns how
     * many inserts succeeded.
     */
    private int insertHolidayPeriod(HolidayCalendar holidayCalendar) {

        ContentValues cv = new ContentValues();
        int insertCnt = 0;
        List<HolidayEvent> holidayList = holidayCalendar.getHolidayEvent();

        for (int i = 0; i < holidayList.size(); i++) {

            HolidayEvent holidayEvent = holidayList.get(i);
            String title = holidayEvent.getTitle();

            // Events titled WorkingDay still get daily rows in ChinaHolidayList but no period row.
            if ("WorkingDay".equals(title)) {
                continue;
            }

            int startDay = Time.getJulianDay(holidayEvent.getStartTimeInMillis(), 0);
            int endDay = Time.getJulianDay(holidayEvent.getEndTimeInMillis(), 0);

            cv.clear();
            cv.put("year", holidayEvent.getYearForHoliday());
            cv.put("startDay", startDay);
            cv.put("endDay", endDay);
            cv.put("title", title);
            if (mDb.insert("ChinaHolidayPeriod", null, cv) != INVALID_VALUE) {
                insertCnt++;
            }
        }
        return insertCnt;
    }

    private void insertNewHolidays(HolidayCalendar holidayCalendar) {

        int holidayListCnt = insertHolidayList(holidayCalendar);
        Log.printD(TAG, LOG_PREFIX + "Inserted holiday list in ChinaHolidayList : " + holidayListCnt);
        int holidayPeriodCnt = insertHolidayPeriod(holidayCalendar);
        Log.printD(TAG, LOG_PREFIX + "Inserted holiday period in ChinaHolidayPeriod : " + holidayPeriodCnt);
    }

    /**
     * The version is keyed by calendar type in the same preferences file that readVersion reads.
     */
    private void updateVersion(HolidayCalendar holidayCalendar) {
        SharedPreferences sharedPref = mContext.getSharedPreferences(SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE);
        String type = holidayCalendar.getType();
        long version = holidayCalendar.getVersion();
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        sharedPref.edit().putLong(type, version).apply();
        Log.printD(TAG, LOG_PREFIX + "Write the " + type + " + ver. " + version);
    }

    @Override
    public void insertEventsAndWriteVersion(HolidayCalendar holidayCalendar) {
        try {
            // If setTransactionSuccessful is not reached, endTransaction rolls back the table
            // changes. The preference write happens outside the database and is not rolled back.
            mDb.beginTransaction();
            // Both tables are emptied first, so each update replaces every previous row instead of
            // merging.
            removePreviousHolidays();
            insertNewHolidays(holidayCalendar);
            updateVersion(holidayCalendar);
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    @Override
    public void deleteCalendar(HolidayCalendar holidayCalendar) {

    }

    @Override
    public long readVersion(String holidayType) {
        SharedPreferences sharedPref = mContext.getSharedPreferences(SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE);
        // Returns 0 when no version was written for the type, so any positive incoming version
        // counts as newer.
        return sharedPref.getLong(holidayType, 0);
    }

    private int removeHolidayList() {
        return mDb.delete("ChinaHolidayList", null, null);
    }

    private int removeHolidayPeriod() {
        return mDb.delete("ChinaHolidayPeriod", null, null);
    }

    /**
     * Deletes every row of both tables, with no filter on type.
     */
    private void removePreviousHolidays() {
        int rmvHolidayListCnt = removeHolidayList();
        Log.printD(TAG, LOG_PREFIX + "Removed previous holiday list in ChinaHolidayList : " + rmvHolidayListCnt);
        int rmvHolidayPeriodCnt = removeHolidayPeriod();
        Log.printD(TAG, LOG_PREFIX + "Removed previous holiday period in ChinaHolidayPeriod : " + rmvHolidayPeriodCnt);
    }
}
