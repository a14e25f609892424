/*
 * Keeps the calendar database behind one process-wide instance that stores synced events, their
 * reminders and the last sync time. init must run before any other call, because it opens the
 * writable database that every method uses through mDb. Each write runs in its own transaction,
 * and reminders go into the same transaction as their event, keyed by the Events row _id. Reads
 * rebuild Event objects through mapToEvent, which also loads reminders for rows flagged hasAlarm.
 */
package com.samsung.android.app.calendar.sync.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.samsung.android.app.calendar.sync.Event;
import com.samsung.android.app.calendar.sync.Reminder;
import com.samsung.android.app.calendar.sync.contract.DbContract.EventColumns;
import com.samsung.android.app.calendar.sync.contract.DbContract.ReminderColumns;
import com.samsung.android.app.calendar.sync.contract.DbContract.SyncInfoColumns;
import com.samsung.android.app.calendar.sync.contract.DbContract.TableName;

import java.util.ArrayList;
import java.util.List;

import calendarinfo.CalendarInfo;
import calendarinfo.CalendarInfoProvider;

public class SQLiteManager {
    private static final String TAG = "SQLiteManager";
    /**
     * mapToEvent reads _id and hasAlarm by name from cursors built with this projection and passes
     * the cursor on to Event.getInstance.
     */
    private static final String[] EVENT_PROJECTION = new String[]{
            EventColumns._ID,
            EventColumns.EVENT_ID,
            EventColumns.TITLE,
            EventColumns.BEGIN,
            EventColumns.END,
            EventColumns.DESCRIPTION,
            EventColumns.LOCATION,
            EventColumns.COLOR,
            EventColumns.TIME_ZONE,
            EventColumns.ALL_DAY,
            EventColumns.SELF_ATTENDEE_STATUS,
            EventColumns.HAS_ALARM,
            EventColumns.ORGANIZER,
            EventColumns.TIMESTAMP,
            EventColumns.ACCESS_LEVEL,
            EventColumns.DELETED,
            EventColumns.REPEAT
    };
    private SQLiteDatabase mDb;
    private SQLiteOpenHelper mDbHelper;

    /**
     * hasAlarm is derived, not copied: it is 1 when the reminder list is non-null and non-empty,
     * otherwise 0, and it later decides whether mapToEvent loads reminders. _id, synced and
     * selfAttendeeStatus are not written here; _id comes from autoincrement on insert.
     */
    private void mapEventToContentValues(ContentValues values, Event event) {
        values.put(EventColumns.EVENT_ID, event.eventId);
        values.put(EventColumns.TITLE, event.title);
        values.put(EventColumns.BEGIN, event.begin);
        values.put(EventColumns.END, event.end);
        values.put(EventColumns.TIME_ZONE, event.timezone);
        values.put(EventColumns.DESCRIPTION, event.description);
        values.put(EventColumns.LOCATION, event.location);
        values.put(EventColumns.COLOR, event.color);
        values.put(EventColumns.ALL_DAY, event.allDay);
        values.put(EventColumns.HAS_ALARM, event.reminder != null && event.reminder.size() > 0 ? 1 : 0);
        values.put(EventColumns.ORGANIZER, event.organizer);
        values.put(EventColumns.REPEAT, event.isRepeat);
        values.put(EventColumns.DELETED, event.deleted);
        values.put(EventColumns.ACCESS_LEVEL, event.accessLevel);
        values.put(EventColumns.TIMESTAMP, event.timeStamp);
    }

    private void mapReminderToContentValues(ContentValues values, long eventId, Reminder reminder) {
        values.put(ReminderColumns.EVENT_ID, eventId);
        values.put(ReminderColumns.MINUTES, reminder.minutes);
        values.put(ReminderColumns.METHOD, reminder.method);
    }

    /**
     * Reminders are looked up by the Events row _id, the same key insert and update use to store
     * them. Rows with hasAlarm 0 get no reminder lookup.
     */
    private Event mapToEvent(Cursor cursor, CalendarInfo calendarInfo) {
        long eventId = cursor.getLong(cursor.getColumnIndex(EventColumns._ID));
        Event event = Event.getInstance(eventId, calendarInfo, cursor);

        boolean hasAlarm = cursor.getInt(cursor.getColumnIndex(EventColumns.HAS_ALARM)) == 1;
        if (hasAlarm) {
            List<Reminder> reminderList = new ArrayList<>();
            try (Cursor reminderCursor = this.mDb.query(TableName.REMINDERS, new String[]{ReminderColumns.MINUTES, ReminderColumns.METHOD}, ReminderColumns.EVENT_ID + "=" + eventId, null, null, null, null)) {
                if (reminderCursor != null && cursor.getCount() > 0) {
                    while (reminderCursor.moveToNext()) {
                        reminderList.add(new Reminder(eventId,
                                reminderCursor.getString(reminderCursor.getColumnIndex(ReminderColumns.MINUTES)),
                                reminderCursor.getString(reminderCursor.getColumnIndex(ReminderColumns.METHOD))));
                    }
                    event.setReminder(reminderList);
                }
            }
        }
        return event;
    }

    /**
     * Only Events is emptied; the delete trigger removes the matching reminders, and the SyncInfo
     * row is kept.
     */
    public void clear() {
        try {
            this.mDb.beginTransaction();
            this.mDb.delete(TableName.EVENTS, null, null);
            this.mDb.setTransactionSuccessful();
        } finally {
            this.mDb.endTransaction();
        }
    }

    /**
     * Matches on eventId together with begin, so rows are removed per start time. Returns the
     * number of Events rows deleted, and the trigger drops their reminders.
     */
    public int delete(final Event event) {
        int deleted = 0;
        try {
            this.mDb.beginTransaction();
            deleted += this.mDb.delete(TableName.EVENTS, EventColumns.EVENT_ID + "=" + event.eventId + " AND " + EventColumns.BEGIN + "=" + event.begin, null);
            this.mDb.setTransactionSuccessful();
        } finally {
            this.mDb.endTransaction();
        }
        return deleted;
    }

    /**
     * Returns 0 when no lastSyncTime row exists yet. The value column is TEXT, and getLong
     * converts the stored text back into a number.
     */
    public long getLastSyncTime() {
        try (Cursor cursor = this.mDb.query(TableName.SYNC_INFO,
                new String[]{SyncInfoColumns.VALUE},
                SyncInfoColumns.KEY + "=?",
                new String[]{"lastSyncTime"},
                null, null, null)) {
            if (cursor == null || cursor.getCount() == 0) {
                return 0;
            }
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    /**
     * Only the first call opens the database; later calls reuse it, whatever context they pass.
     */
    public void init(Context context) {
        if (this.mDbHelper == null) {
            this.mDbHelper = new SQLiteHelper(context);
            mDb = this.mDbHelper.getWritableDatabase();
        }
    }

    /**
     * Returns the new row _id, or -1 if the event row was not inserted, in which case no reminders
     * are written. One ContentValues is cleared and refilled for each reminder, and each reminder
     * is stored with the new row _id as its eventId.
     */
    public long insert(Event event) {
        ContentValues values = new ContentValues();
        long insertedId;

        try {
            this.mDb.beginTransaction();
            values.clear();
            mapEventToContentValues(values, event);
            insertedId = this.mDb.insert(TableName.EVENTS, null, values);
            Log.d(TAG, "Insert Event : " + values.toString());

            if (insertedId != -1 && event.reminder != null) {
                event.reminder.forEach(reminder -> {
                    values.clear();
                    mapReminderToContentValues(values, insertedId, reminder);
                    this.mDb.insert(TableName.REMINDERS, null, values);
                });
            }
            this.mDb.setTransactionSuccessful();
        } finally {
            this.mDb.endTransaction();
        }
        return insertedId;
    }

    /**
     * Long.toString unboxes both arguments, so neither may be null. Returns the first row with
     * that eventId and begin as an Event, or null when none matches.
     */
    public Event query(final Long eventId, final Long begin) {
        try (Cursor cursor = this.mDb.query(TableName.EVENTS,
                EVENT_PROJECTION, EventColumns.EVENT_ID + "=? AND " + EventColumns.BEGIN + "=?",
                new String[]{Long.toString(eventId), Long.toString(begin)}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return mapToEvent(cursor, CalendarInfoProvider.getCalendarInfo());
            }
        }
        return null;
    }

    public List<Event> queryAll() {
        List<Event> events = new ArrayList<>();
        // Puts all-day events first (allDay DESC), then sorts by begin and title; a timed event at
        // begin 100 and an all-day event at begin 900 come back all-day first. CalendarInfo is
        // fetched once and shared by every row.
        try (Cursor cursor = this.mDb.query(TableName.EVENTS,
                EVENT_PROJECTION, null, null, null, null, EventColumns.ALL_DAY + " DESC,"
                        + EventColumns.BEGIN + ", " + EventColumns.TITLE)) {
            if (cursor != null && cursor.getCount() != 0) {
                CalendarInfo calendarInfo = CalendarInfoProvider.getCalendarInfo();
                while (cursor.moveToNext()) {
                    events.add(mapToEvent(cursor, calendarInfo));
                }
            }
        }
        return events;
    }

    public void setSyncTime(long time) {
        try {
            this.mDb.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(SyncInfoColumns.KEY, "lastSyncTime");
            values.put(SyncInfoColumns.VALUE, time);
            // replace relies on the UNIQUE key: an existing lastSyncTime row is deleted and a new
            // one inserted, so at most one row holds the sync time.
            this.mDb.replace(TableName.SYNC_INFO, null, values);
            this.mDb.setTransactionSuccessful();
        } finally {
            this.mDb.endTransaction();
        }
    }

    /**
     * Unlike delete and query, this matches the row by its _id (event.id). The row's old reminders
     * are deleted and the event's current list is inserted in the same transaction, so a null list
     * leaves the row with none. Returns the number of Events rows updated.
     */
    public long update(final Event event) {
        ContentValues values = new ContentValues();
        long updatedCount;

        try {
            this.mDb.beginTransaction();
            values.clear();
            mapEventToContentValues(values, event);
            updatedCount = this.mDb.update(TableName.EVENTS, values, EventColumns._ID + "=" + event.id, null);
            Log.d(TAG, "Update Event : " + values.toString());

            this.mDb.delete(TableName.REMINDERS, ReminderColumns.EVENT_ID + "=" + event.id, null);

            if (event.reminder != null) {
                event.reminder.forEach(reminder -> {
                    values.clear();
                    mapReminderToContentValues(values, event.id, reminder);
                    this.mDb.insert(TableName.REMINDERS, null, values);
                });
            }
            this.mDb.setTransactionSuccessful();
        } finally {
            this.mDb.endTransaction();
        }
        return updatedCount;
    }

    /**
     * The holder class loads on the first call, so the instance is created lazily and only once;
     * init must still be called on it.
     */
    public static synchronized SQLiteManager getInstance() {
        return SQLiteManager.InstanceHolder.getInstance();
    }

    private static class InstanceHolder {
        private static final SQLiteManager sInstance = new SQLiteManager();

        static SQLiteManager getInstance() {
            return sInstance;
        }
    }
}
