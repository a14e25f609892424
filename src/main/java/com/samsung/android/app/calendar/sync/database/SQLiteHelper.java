/*
 * Creates and versions the local calendar.db, with Events, Reminders and SyncInfo tables and a
 * trigger that ties reminders to their event. onCreate and onUpgrade both go through bootstrapDB.
 * An upgrade from any older version first drops all three tables, so stored rows are not carried
 * across a version change.
 */
package com.samsung.android.app.calendar.sync.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.samsung.android.app.calendar.sync.contract.DbContract.EventColumns;
import com.samsung.android.app.calendar.sync.contract.DbContract.ReminderColumns;
import com.samsung.android.app.calendar.sync.contract.DbContract.TableName;

public class SQLiteHelper extends SQLiteOpenHelper {
    private static final String TAG = "WCalendar";
    private static final int DATABASE_VERSION = 7;
    private static final String DATABASE_NAME = "calendar.db";

    public SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private void bootstrapDB(SQLiteDatabase db) {
        createEventTable(db);
        createReminderTable(db);
        createSyncInfo(db);
        createTrigger(db);
    }

    private void createEventTable(SQLiteDatabase db) {
        Log.d(TAG, "Create event table");
        executeSql(db, "CREATE TABLE " + TableName.EVENTS + " (_id INTEGER PRIMARY KEY autoincrement, synced INTEGER, eventId INTEGER," +
                "begin INTEGER, end INTEGER, title TEXT, location TEXT, description TEXT, color INTEGER, selfAttendeeStatus INTEGER, timeZone TEXT, allDay INTEGER NOT NULL DEFAULT 0, hasAlarm INTEGER NOT NULL DEFAULT 0, organizer TEXT, deleted INTEGER, accessLevel INTEGER, repeat TEXT, timeStamp INTEGER);");
    }

    private void createReminderTable(SQLiteDatabase db) {
        Log.d(TAG, "Create reminder table");
        executeSql(db, "CREATE TABLE " + TableName.REMINDERS + " (_id INTEGER PRIMARY KEY autoincrement, eventId INTEGER,minutes INTEGER, method TEXT );");
    }

    private void createSyncInfo(SQLiteDatabase db) {
        Log.d(TAG, "Create Sync info table");
        // The UNIQUE key lets SQLiteManager.setSyncTime use replace to overwrite the single
        // lastSyncTime row.
        executeSql(db, "CREATE TABLE " + TableName.SYNC_INFO + " (_id INTEGER PRIMARY KEY autoincrement, key TEXT UNIQUE,value TEXT);");
    }

    private void createTrigger(SQLiteDatabase db) {
        // Deleting an Events row removes every Reminders row whose eventId equals that row's _id,
        // so SQLiteManager.clear and delete never touch Reminders directly.
        executeSql(db, "CREATE TRIGGER events_cleanup_delete DELETE ON " +
                TableName.EVENTS + " BEGIN DELETE FROM " + TableName.REMINDERS +
                " WHERE " + ReminderColumns.EVENT_ID + " = old." + EventColumns._ID + "; END");

    }

    private void dropTable(SQLiteDatabase db) {
        executeSql(db, "DROP TABLE IF EXISTS " + TableName.EVENTS);
        executeSql(db, "DROP TABLE IF EXISTS " + TableName.REMINDERS);
        executeSql(db, "DROP TABLE IF EXISTS " + TableName.SYNC_INFO);
    }

    /**
     * SQLException is logged and swallowed, so one failing statement does not stop the later ones;
     * for example, an existing table still lets the rest of bootstrapDB run.
     */
    private void executeSql(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (SQLException e) {
            Log.e(TAG, "Error executing " + sql + " " + e.toString());
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        bootstrapDB(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // In SQLite, dropping a table also drops its triggers, so bootstrapDB can create the
        // trigger again without a name clash.
        dropTable(db);
        bootstrapDB(db);
    }
}
