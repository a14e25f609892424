/*
 * Stores synced calendar settings as key/value rows in the "SyncInfo" table of an AlertDatabase
 * and reads them back by key. update runs under a class-wide lock and writes the first day of
 * week, then the time zone, then the alert type. The time-zone step also stores the zone through
 * TimeZoneUtils and recomputes the Julian begin and end day of every row in the "Events" table.
 * Getters read the first row matching their key and fall back to a default when none exists. The
 * focus and do-not-disturb flags are three separate keys that are written together and read
 * together.
 */
package com.samsung.android.app.calendar.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.samsung.android.app.calendar.data.CTimeZone;
import com.samsung.android.app.calendar.data.FocusAndDndMode;

import storage.AlertDatabase;
import database.TimeZoneUtils;
import util.AppLog;
import util.JulianDayUtils;

import java.util.Calendar;

class SettingModelImpl implements SettingModel {
    private static final String TAG = "SettingModelImpl";
    /**
     * Static, so update calls from any SettingModelImpl instance in the process run one at a time;
     * it is a separate object from HolidayModelImpl's lock.
     */
    private static final Object sLock = new Object();
    /**
     * Used for TimeZoneUtils.getTimeZoneId during the Julian day recompute.
     */
    private final Context mContext;
    private final AlertDatabase mSQLiteManager;

    public SettingModelImpl(Context context) {
        this.mSQLiteManager = new AlertDatabase(context);
        this.mContext = context;
    }

    /**
     * Writes the "alertType" key with the integer value that getAlertType reads back.
     */
    private void updateAlertType(int i) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("key", "alertType");
        contentValues.put("value", Integer.valueOf(i));
        this.mSQLiteManager.replace("SyncInfo", contentValues);
        AppLog.d("SettingModelImpl", "Synced alert Type : " + i);
    }

    /**
     * Stores the value as text; getFirstDayOfWeek parses it back with Integer.parseInt, so a
     * non-numeric string would make that read throw.
     */
    private void updateFirstDayOfWeek(String str) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("key", "firstDayOfWeek");
        contentValues.put("value", str);
        this.mSQLiteManager.replace("SyncInfo", contentValues);
        AppLog.d("SettingModelImpl", "Synced firstDayOfWeek : " + str);
    }

    private void updateJulianDayInEvents() {
        Cursor queryAlert = this.mSQLiteManager.query("Events", new String[]{"_id", "begin", "end", "allDay"}, null, null, null, null, null);
        if (queryAlert != null) {
            try {
                if (queryAlert.getCount() != 0) {
                    ContentValues contentValues = new ContentValues();
                    // Fetched once before the loop, so every timed event is placed in the same
                    // zone.
                    String timeZoneId = TimeZoneUtils.getTimeZoneId(this.mContext);
                    while (queryAlert.moveToNext()) {
                        long eventId = queryAlert.getLong(queryAlert.getColumnIndex("_id"));
                        // All-day events (allDay == 1) use UTC; any other allDay value uses the
                        // zone id fetched above.
                        String userSelectedTimeZone = queryAlert.getInt(queryAlert.getColumnIndex("allDay")) == 1 ? "UTC" : timeZoneId;
                        long begin = queryAlert.getLong(queryAlert.getColumnIndex("begin"));
                        long end = queryAlert.getLong(queryAlert.getColumnIndex("end"));
                        int beginJulianDay = JulianDayUtils.getJulianDay(begin, userSelectedTimeZone);
                        // Step back one minute so an end exactly at midnight counts toward the previous day
                        long adjustedEnd = end - 60000;
                        // Example: an all-day event from 00:00 UTC on day D to 00:00 UTC on day
                        // D+1 gives adjustedEnd 23:59 on D, so beginDay and endDay are both D's
                        // Julian day.
                        int endJulianDay = JulianDayUtils.getJulianDay(adjustedEnd, userSelectedTimeZone);
                        // Clearing before each row keeps the reused values object to just this
                        // event's two columns.
                        contentValues.clear();
                        contentValues.put("beginDay", Integer.valueOf(beginJulianDay));
                        contentValues.put("endDay", Integer.valueOf(endJulianDay));
                        // Updates one event by its _id, passed as a bound string argument.
                        this.mSQLiteManager.update("Events", contentValues, "_id=?", new String[]{String.valueOf(eventId)});
                    }
                }
            } catch (Throwable e) {
                // Closes the cursor before rethrowing, attaching any close failure as suppressed
                // so the first exception is the one the caller sees.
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
        if (queryAlert != null) {
            queryAlert.close();
        }
    }

    private void updateTimeZone(CTimeZone cTimeZone) {
        int i;
        ContentValues contentValues = new ContentValues();
        contentValues.put("key", "timeZoneEnabled");
        if (cTimeZone.enabled) {
            i = 1;
        } else {
            i = 0;
        }
        contentValues.put("value", Integer.valueOf(i));
        this.mSQLiteManager.replace("SyncInfo", contentValues);
        contentValues.clear();
        // Keeps only the text before the first comma; for example "Asia/Seoul,X" becomes
        // "Asia/Seoul", and a value without a comma is kept whole.
        String str = cTimeZone.timeZone.split(",")[0];
        contentValues.put("key", "timeZone");
        contentValues.put("value", str);
        this.mSQLiteManager.replace("SyncInfo", contentValues);
        contentValues.clear();
        contentValues.put("key", "todayTimeZone");
        // Stored as given, without the comma split applied to timeZone.
        contentValues.put("value", cTimeZone.todayTimeZone);
        this.mSQLiteManager.replace("SyncInfo", contentValues);
        // Saves the same trimmed id that was written to SyncInfo, before the event days are
        // recomputed.
        TimeZoneUtils.saveTimeZone(cTimeZone.enabled, str);
        // Runs after saveTimeZone, so the recompute happens once the new zone has been stored; the
        // begin and end timestamps are not changed, only beginDay and endDay.
        updateJulianDayInEvents();
        AppLog.d("SettingModelImpl", "Synced TimeZone : " + cTimeZone.toString());
    }

    @Override
    public int getAlertType() {
        Cursor queryAlert = this.mSQLiteManager.query("SyncInfo", null, "key=?", new String[]{"alertType"}, null, null, null);
        // -1 is returned when the cursor is null or no "alertType" row exists.
        int alertType = -1;
        if (queryAlert != null) {
            try {
                if (queryAlert.getCount() != 0) {
                    // Only the first matching row is read.
                    queryAlert.moveToFirst();
                    alertType = queryAlert.getInt(queryAlert.getColumnIndex("value"));
                }
            } catch (Throwable e) {
                try {
                    queryAlert.close();
                } catch (Throwable closeException) {
                    e.addSuppressed(closeException);
                }
                throw e;
            }
        }
        if (queryAlert != null) {
            queryAlert.close();
        }
        return alertType;
    }

    @Override
    public int getFirstDayOfWeek() {
        Cursor queryAlert = this.mSQLiteManager.query("SyncInfo", null, "key=?", new String[]{"firstDayOfWeek"}, null, null, null);
        int firstDayOfWeek;
        try {
            if (queryAlert != null && queryAlert.getCount() != 0) {
                queryAlert.moveToFirst();
                String string = queryAlert.getString(queryAlert.getColumnIndex("value"));
                // An empty stored value falls back to the first day of week for the default locale
                // from Calendar, for example Calendar.SUNDAY (1) or Calendar.MONDAY (2).
                if (TextUtils.isEmpty(string)) {
                    firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
                } else {
                    // Parses the stored text, so "2" yields 2, which is Calendar.MONDAY;
                    // non-numeric text throws NumberFormatException, which the catch below
                    // rethrows after closing the cursor.
                    firstDayOfWeek = Integer.parseInt(string);
                }
            } else {
                // A null cursor or a missing row uses the same Calendar default as an empty value.
                firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
            }
        } catch (Throwable e) {
            if (queryAlert != null) {
                try {
                    queryAlert.close();
                } catch (Throwable closeException) {
                    e.addSuppressed(closeException);
                }
            }
            throw e;
        }
        if (queryAlert != null) {
            queryAlert.close();
        }
        return firstDayOfWeek;
    }

    @Override
    public FocusAndDndMode getFocusAndDndMode() {
        // Fields with no matching row keep the value the new FocusAndDndMode starts with.
        FocusAndDndMode focusAndDndMode = new FocusAndDndMode();
        // Each flag is a separate "SyncInfo" key, queried and closed one after another with the
        // same close-on-error handling.
        Cursor queryAlert = this.mSQLiteManager.query("SyncInfo", null, "key=?", new String[]{"focusModeOn"}, null, null, null);
        if (queryAlert != null) {
            try {
                if (queryAlert.getCount() > 0) {
                    queryAlert.moveToFirst();
                    focusAndDndMode.isFocusMode = queryAlert.getInt(queryAlert.getColumnIndex("value"));
                }
            } catch (Throwable e) {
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
        if (queryAlert != null) {
            queryAlert.close();
        }
        Cursor queryAlert2 = this.mSQLiteManager.query("SyncInfo", null, "key=?", new String[]{"calendarAddedToFocusMode"}, null, null, null);
        if (queryAlert2 != null) {
            try {
                if (queryAlert2.getCount() > 0) {
                    queryAlert2.moveToFirst();
                    focusAndDndMode.isCalendarAddedToFocusMode = queryAlert2.getInt(queryAlert2.getColumnIndex("value"));
                }
            } catch (Throwable e) {
                if (queryAlert2 != null) {
                    try {
                        queryAlert2.close();
                    } catch (Throwable closeException) {
                        e.addSuppressed(closeException);
                    }
                }
                throw e;
            }
        }
        if (queryAlert2 != null) {
            queryAlert2.close();
        }
        Cursor queryAlert3 = this.mSQLiteManager.query("SyncInfo", null, "key=?", new String[]{"canByPassDnd"}, null, null, null);
        if (queryAlert3 != null) {
            try {
                if (queryAlert3.getCount() > 0) {
                    queryAlert3.moveToFirst();
                    focusAndDndMode.canByPassDnd = queryAlert3.getInt(queryAlert3.getColumnIndex("value"));
                }
            } catch (Throwable e) {
                if (queryAlert3 != null) {
                    try {
                        queryAlert3.close();
                    } catch (Throwable closeException) {
                        e.addSuppressed(closeException);
                    }
                }
                throw e;
            }
        }
        if (queryAlert3 != null) {
            queryAlert3.close();
        }
        return focusAndDndMode;
    }

    @Override
    public void update(CTimeZone cTimeZone, String str, int i) {
        synchronized (sLock) {
            // The time-zone step, with its full pass over Events, runs between the two single-row
            // writes; all three finish before another update can take sLock.
            updateFirstDayOfWeek(str);
            updateTimeZone(cTimeZone);
            updateAlertType(i);
        }
    }

    @Override
    public void updateFocusModeAndDndMode(int focusModeOn, int calendarAddedToFocusMode, int canByPassDnd) {
        // Writes the three keys that getFocusAndDndMode reads, reusing one values object that is
        // cleared between keys so each row carries only its own key and value.
        ContentValues contentValues = new ContentValues();
        contentValues.put("key", "focusModeOn");
        contentValues.put("value", Integer.valueOf(focusModeOn));
        this.mSQLiteManager.replace("SyncInfo", contentValues);
        contentValues.clear();
        contentValues.put("key", "calendarAddedToFocusMode");
        contentValues.put("value", Integer.valueOf(calendarAddedToFocusMode));
        this.mSQLiteManager.replace("SyncInfo", contentValues);
        contentValues.clear();
        contentValues.put("key", "canByPassDnd");
        contentValues.put("value", Integer.valueOf(canByPassDnd));
        this.mSQLiteManager.replace("SyncInfo", contentValues);
        contentValues.clear();
    }
}
