/*
 * Writes a holiday calendar and its events into the SQLite Calendars and Events tables and records
 * each calendar type's version in Holidays. In one transaction, insertEventsAndWriteVersion finds
 * or creates the Calendars row by name and keeps its id in mCalendarId. It then deletes that
 * calendar's events, inserts the new ones and writes the version. deleteCalendar removes the
 * calendar row matched by account name and type, and still records the version. mCalendarId is set
 * by insertOrUpdateCalendar and read by the later steps, so they must run after it.
 */
package com.samsung.android.calendar.secfeature.holidays.helper.updater;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.samsung.android.calendar.secfeature.holidays.exception.HolidayException;
import com.samsung.android.calendar.secfeature.holidays.model.HolidayCalendar;
import com.samsung.android.calendar.secfeature.holidays.model.HolidayEvent;
import com.samsung.android.calendar.secfeature.holidays.utils.HolidayContentValues;
import com.samsung.android.calendar.secfeature.holidays.utils.Log;
import com.samsung.android.calendar.secfeature.holidays.utils.Utils;

public class LegalHolidayDb implements Updater {

    private static final String TAG = "Holiday";
    private static final String LOG_PREFIX = Utils.getLogPrefix("LegalHolidayDb");

    private SQLiteDatabase mDb;
    /**
     * Set by insertOrUpdateCalendar; it holds -1 when the calendar row could be neither found nor
     * inserted.
     */
    private long mCalendarId;

    private static final int INVALID_VALUE = -1;

    public LegalHolidayDb(SQLiteDatabase db) {
        mDb = db;
    }

    /**
     * Throws before deleting when the id is -1. This makes insertEventsAndWriteVersion skip the
     * remaining steps.
     */
    private int deletePreviousHolidays(String type) throws HolidayException.HolidayUpdateFailException {

        if (mCalendarId == INVALID_VALUE) {
            throw new HolidayException.HolidayUpdateFailException("CalId is invalid.");
        }

        int deleteCnt = mDb.delete("Events", "calendar_id=?",
                Utils.toArray(new String[]{String.valueOf(mCalendarId)}));

        Log.printD(TAG, LOG_PREFIX + "Deleted " + type + "'s events : " + deleteCnt);

        return deleteCnt;
    }

    /**
     * Matches the name column against the calendar type and returns the first row's _id, or -1
     * when there is none. The try-with-resources closes the cursor.
     */
    private long getCalendarIdFromDB(HolidayCalendar holidayCalendar) {
        try (Cursor cursor = mDb.query("Calendars", Utils.toArray(new String[]{"_id"}), "name=?",
                Utils.toArray(new String[]{holidayCalendar.getType()}), null, null, null)) {

            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        return INVALID_VALUE;
    }

    private int insertHolidays(HolidayCalendar holidayCalendar) {

        int insertCnt = 0;

        for (HolidayEvent holidayEvent : holidayCalendar.getHolidayEvent()) {
            // Each row is built with the current mCalendarId; failed inserts are not counted.
            ContentValues cv = HolidayContentValues.buildLegalEventsFrom(mCalendarId, holidayEvent);

            if (mDb.insert("Events", null, cv) != INVALID_VALUE) {
                insertCnt++;
            }
        }

        return insertCnt;
    }

    private int insertNewHolidays(HolidayCalendar holidayCalendar) {

        int insertCnt = insertHolidays(holidayCalendar);
        Log.printD(TAG, LOG_PREFIX + "Inserted " + holidayCalendar.getType() + "'s holiday : " + insertCnt);

        return insertCnt;
    }

    /**
     * An existing row is reused so its id stays the same. Only when the lookup gives -1 is a new
     * row inserted, and that insert's result becomes the id.
     */
    private void insertOrUpdateCalendar(HolidayCalendar holidayCalendar) {
        mCalendarId = getCalendarIdFromDB(holidayCalendar);

        if (mCalendarId == INVALID_VALUE) {
            mCalendarId = insertCalendar(holidayCalendar);
            Log.printD(TAG, LOG_PREFIX + "Inserted " + holidayCalendar.getType());
        } else {
            updateCalendar(holidayCalendar);
            Log.printD(TAG, LOG_PREFIX + "Updated " + holidayCalendar.getType());
        }
    }

    private void updateCalendar(HolidayCalendar holidayCalendar) {
        // Same builder as insertCalendar but with false; the row keeps its _id.
        ContentValues cv = HolidayContentValues.buildCalendarFrom(holidayCalendar, false);
        mDb.update("Calendars", cv, "_id=?",
                Utils.toArray(new String[]{String.valueOf(mCalendarId)}));
    }

    private void updateVersion(HolidayCalendar holidayCalendar) {
        ContentValues values = HolidayContentValues.buildVersionWith(holidayCalendar.getType(),
                holidayCalendar.getVersion());

        // Updates the type's row when readVersion gives a nonzero version, otherwise inserts one,
        // so a stored version of 0 leads to an insert.
        if (isVersionValueExistInDb(holidayCalendar.getType())) {
            mDb.update("Holidays", values, "type=?",
                    Utils.toArray(new String[]{holidayCalendar.getType()}));
        } else {
            mDb.insert("Holidays", null, values);
        }

        Log.d(TAG, "Version updated : " + holidayCalendar.getType() + ", " + holidayCalendar.getVersion());
    }

    @Override
    public void deleteCalendar(HolidayCalendar holidayCalendar) {
        try {
            mDb.beginTransaction();

            mDb.delete("Calendars", "account_name=? AND name=?",
                    Utils.toArray(new String[]{"local.samsungholiday", holidayCalendar.getType()}));

            // The version is recorded even on delete, so the helper then treats incoming data with
            // the same or an older version as up to date.
            updateVersion(holidayCalendar);

            mDb.setTransactionSuccessful();

        } finally {
            mDb.endTransaction();
        }
    }

    @Override
    public void insertEventsAndWriteVersion(HolidayCalendar holidayCalendar) {
        try {
            mDb.beginTransaction();

            // Must run first: it sets mCalendarId, which the delete and insert steps use.
            insertOrUpdateCalendar(holidayCalendar);
            deletePreviousHolidays(holidayCalendar.getType());
            insertNewHolidays(holidayCalendar);

            updateVersion(holidayCalendar);

            mDb.setTransactionSuccessful();

        } catch (HolidayException.HolidayUpdateFailException e) {
            Log.printD(TAG, LOG_PREFIX + e.getMessage());
        } finally {
            mDb.endTransaction();
        }
    }

    @Override
    public long readVersion(String holidayType) {
        try (Cursor cursor = mDb.query("Holidays", Utils.toArray(new String[]{"version"}),
                "type=?", Utils.toArray(new String[]{holidayType}), null, null, null)) {

            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        // Returned when the Holidays table has no row for the type.
        return 0;
    }

    private long insertCalendar(HolidayCalendar holidayCalendar) {
        ContentValues cv = HolidayContentValues.buildCalendarFrom(holidayCalendar, true);
        return mDb.insert("Calendars", null, cv);
    }

    /**
     * Existence is judged from a nonzero version rather than from a row count.
     */
    private boolean isVersionValueExistInDb(String holidayType) {
        return (readVersion(holidayType) != 0);
    }
}
