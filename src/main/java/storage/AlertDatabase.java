/*
 * Wraps the calendar database helper's readable and writable databases with query, insert, update,
 * delete and replace calls, plus two batch writes. replaceAll empties a calendar table and refills
 * it from a list. updateEvents merges events into Events and Reminders, keyed by eventId and
 * begin. Each batch runs in one transaction, so an exception part way leaves the tables as they
 * were. The databases are fetched from the helper on each call, not kept.
 */
package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.samsung.android.app.calendar.data.Calendars;
import com.samsung.android.app.calendar.data.Event;
import com.samsung.android.app.calendar.model.EventMapper;
import com.samsung.android.app.calendar.model.ReminderMapper;

import java.util.List;

import w3.CalendarDatabaseHelper;

/** Table access to the watch's calendar database ({@link CalendarDatabaseHelper}). */
public class AlertDatabase {
    private final CalendarDatabaseHelper helper;

    public AlertDatabase(Context context) {
        helper = CalendarDatabaseHelper.getInstance(context);
    }

    public Cursor query(String table, String[] projection, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        return helper.getReadableDatabase().query(table, projection, selection, selectionArgs, groupBy, having, orderBy);
    }

    /** {@link #query} with a further condition joined to the selection by AND (none when empty). */
    public Cursor queryWithAdditionalWhere(String table, String[] projection, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String additionalWhere) {
        // Example: selection "a=?" and additionalWhere "b=1" give "(a=?) AND (b=1)"; the brackets
        // keep an OR inside either part from binding across the AND. The selection arguments pass
        // unchanged, so placeholders in the added condition would have no arguments of their own.
        String where = TextUtils.isEmpty(additionalWhere) ? selection
                : TextUtils.isEmpty(selection) ? additionalWhere : "(" + selection + ") AND (" + additionalWhere + ")";
        return query(table, projection, where, selectionArgs, groupBy, having, orderBy);
    }

    public long insert(String table, ContentValues values) {
        // Returns the new row id, or -1 when the insert fails.
        return helper.getWritableDatabase().insert(table, null, values);
    }

    public int update(String table, ContentValues values, String where, String[] whereArgs) {
        // Returns the number of rows changed.
        return helper.getWritableDatabase().update(table, values, where, whereArgs);
    }

    public int delete(String table, String where, String[] whereArgs) {
        // A null where deletes every row and returns how many were removed.
        return helper.getWritableDatabase().delete(table, where, whereArgs);
    }

    /** Inserts the row, or replaces the row that has the same unique key. */
    public long replace(String table, ContentValues values) {
        // SQLite's REPLACE deletes the conflicting row and inserts a new one, so columns missing
        // from values fall back to their defaults.
        return helper.getWritableDatabase().replace(table, null, values);
    }

    public long insertOrReplace(String table, ContentValues values) {
        return replace(table, values);
    }

    /** Replaces the whole table with the given calendars, in one transaction. */
    public boolean replaceAll(String table, List<Calendars> calendarsList) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // Deleting first means the table ends up holding exactly the given list; an empty list
            // leaves it empty.
            db.delete(table, null, null);
            // One ContentValues is reused and cleared for each calendar.
            ContentValues values = new ContentValues();
            for (Calendars calendars : calendarsList) {
                values.clear();
                values.put("_id", calendars.id);
                values.put("displayName", calendars.displayName);
                values.put("accountType", calendars.accountType);
                values.put("calendarColor", calendars.calendarColor);
                values.put("visible", calendars.visibility);
                // A failed insert returns false before setTransactionSuccessful, so endTransaction
                // rolls back the delete as well and the old rows stay.
                if (db.insert(table, null, values) == -1) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores the phone's events that are not deleted: an instance (eventId and begin) already here
     * is updated, a new one inserted; its reminders are replaced. Returns the number stored.
     */
    public int updateEvents(Context context, List<Event> eventList) {
        SQLiteDatabase db = helper.getWritableDatabase();
        EventMapper eventMapper = new EventMapper();
        ReminderMapper reminderMapper = new ReminderMapper();
        int count = 0;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (Event event : eventList) {
                // Deleted events are skipped, not removed; a row already stored for one of them
                // stays.
                if (event.deleted == 1) {
                    continue;
                }
                values.clear();
                eventMapper.mapEventToValues(context, values, event);
                // An instance is keyed by eventId and begin together, so repeats of one event at
                // different begins are separate rows.
                String[] key = {String.valueOf(event.eventId), String.valueOf(event.begin)};
                long rowId = -1;
                // try-with-resources closes the cursor; if several rows share the key, only the
                // first one is used.
                try (Cursor c = db.query("Events", new String[]{"_id"}, "eventId=? AND begin=?", key, null, null, null)) {
                    if (c.moveToFirst()) {
                        rowId = c.getLong(0);
                    }
                }
                if (rowId == -1) {
                    rowId = db.insert("Events", null, values);
                } else {
                    // On update the old reminders are deleted and the event's current ones are
                    // inserted below, so reminders removed on the phone disappear here too.
                    db.update("Events", values, "_id=?", new String[]{String.valueOf(rowId)});
                    db.delete("Reminders", "eventId=?", new String[]{String.valueOf(rowId)});
                }
                // A failed insert skips the reminders and is not counted, but the transaction
                // still commits the other events.
                if (rowId == -1) {
                    continue;
                }
                if (event.reminder != null) {
                    for (com.samsung.android.app.calendar.data.Reminder reminder : event.reminder) {
                        ContentValues reminderValues = new ContentValues();
                        reminderMapper.mapReminderToValues(reminderValues, rowId, reminder);
                        db.insert("Reminders", null, reminderValues);
                    }
                }
                // count rises for each event stored, whether inserted or updated. Failed reminder
                // inserts are not checked and do not lower it.
                count++;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }
}
