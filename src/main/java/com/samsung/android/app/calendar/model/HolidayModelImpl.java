/*
 * Keeps holidays as (type, day) rows in the "holiday" table of an AlertDatabase, plus a boolean
 * preference that marks a finished sync. updateHoliday wipes the table, inserts each given
 * holiday, then sets the preference, all under a class-wide lock. getHoliday reads every row back
 * into Holiday objects.
 */
package com.samsung.android.app.calendar.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.samsung.android.app.calendar.data.Holiday;

import storage.AlertDatabase;
import preference.PreferenceUtils;
import util.AppLog;

import java.util.ArrayList;
import java.util.List;

class HolidayModelImpl implements HolidayModel {
    private static final String TAG = "HolidayModelImpl";
    /**
     * Static, so updateHoliday calls from separate HolidayModelImpl instances in the same process
     * run one at a time.
     */
    private static final Object sLock = new Object();
    private final AlertDatabase mSQLiteManager;

    public HolidayModelImpl(Context context) {
        this.mSQLiteManager = new AlertDatabase(context);
    }

    @Override
    public List<Holiday> getHoliday(int startDay, int endDay) {
        List<Holiday> arrayList = new ArrayList<>();
        // Queries with no selection, so every stored holiday row is returned.
        Cursor queryAlert = this.mSQLiteManager.query("holiday", null, null, null, null, null, null);
        if (queryAlert != null) {
            try {
                if (queryAlert.getCount() != 0) {
                    // Column indexes are looked up once, before the loop, and reused for each row.
                    int columnIndex = queryAlert.getColumnIndex("day");
                    int columnIndex2 = queryAlert.getColumnIndex("type");
                    while (queryAlert.moveToNext()) {
                        // Passes type first, then day, to the Holiday constructor.
                        arrayList.add(new Holiday(queryAlert.getInt(columnIndex2), queryAlert.getInt(columnIndex)));
                    }
                }
            } catch (Throwable e) {
                // Closes the cursor before rethrowing; a failure in close is attached as
                // suppressed so the original exception still reaches the caller.
                if (queryAlert != null) {
                    try {
                        queryAlert.close();
                    } catch (Throwable closeException) {
                        e.addSuppressed(closeException);
                    }
                }
                throw e;
            }
        }
        // Normal-path close; together with the catch above, the cursor is closed on both exit
        // paths.
        if (queryAlert != null) {
            queryAlert.close();
        }
        return arrayList;
    }

    @Override
    public boolean syncedBefore(Context context) {
        // Boolean.FALSE is passed as the default value; in this code only updateHoliday writes
        // TRUE to this key.
        return PreferenceUtils.getBoolean(context, "preference_key_holiday_synced", Boolean.FALSE).booleanValue();
    }

    @Override
    public void updateHoliday(Context context, List<Holiday> list) {
        synchronized (sLock) {
            // Deleting every row first makes the new list replace the old one instead of adding to
            // it; an empty list leaves the table empty but still marks the sync.
            this.mSQLiteManager.delete("holiday", null, null);
            ContentValues contentValues = new ContentValues();
            for (Holiday holiday : list) {
                // Clearing keeps each insert to the current holiday's type and day.
                contentValues.clear();
                contentValues.put("type", Integer.valueOf(holiday.type));
                contentValues.put("day", Integer.valueOf(holiday.day));
                this.mSQLiteManager.insert("holiday", contentValues);
            }
            // Reached only if every insert returns without throwing, so an exception leaves the
            // flag as it was.
            PreferenceUtils.putBoolean(context, "preference_key_holiday_synced", Boolean.TRUE);
            AppLog.d("HolidayModelImpl", "Synced holidays : " + list.size());
        }
    }
}
