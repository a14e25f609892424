/*
 * Copies Facebook events from an SNS content provider into a dedicated read-only Facebook
 * calendar. A start intent posts a message to a background HandlerThread, which starts an async
 * query (token 3) of the SNS events. Its result returns through CalendarQueryHandler to
 * syncEventsWithCalendar, which finds or creates the calendar, compares event counts and starts a
 * second query (token 4) sized to the difference. That result goes through EventQueryHandler to
 * EventInsertTask, which replaces each row in the Events table, and the service then stops itself.
 * The allowSync flag is shared between the listeners and the task, and keeps a second insert task
 * from starting while one runs.
 */
package com.android.calendar;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.android.calendar.common.contract.SnsContract;
import qs.Logger;
import com.android.calendar.common.task.BaseAsyncTask;

import java.lang.ref.WeakReference;

public class FacebookEventSyncService extends Service {
    /**
     * Columns EventInsertTask reads from each SNS row; the token 4 queries in
     * syncEventsWithCalendar pass it so the task's getColumnIndex lookups find their columns.
     */
    private static final String[] PROJECTION = {"owner_id", "event_id", "owner_name", "name",
            "description", "owner_name", "start_time", "end_time", "updated_time", "location",
            "event_pic"};
    private CalendarQueryHandler calendarQueryHandler = null;
    private EventQueryHandler eventQueryHandler = null;
    /**
     * Strong references to the listeners; the query handlers hold them only weakly, so without
     * these fields the listeners could be collected and results would be closed unhandled.
     */
    private CalendarQueryHandler.CalendarQueryListener calendarQueryListener = null;
    private EventQueryHandler.QueryListener eventQueryListener = null;
    /**
     * Set only by syncEventsWithCalendar and read by EventInsertTask as the calendar_id of
     * inserted rows; -1 until then.
     */
    private int calendarId = -1;
    /**
     * Event count of the Facebook calendar from the last sync; left unchanged if that query
     * returns null.
     */
    private int eventCount = 0;
    /**
     * Cleared while an EventInsertTask runs; result cursors arriving meanwhile are closed instead
     * of inserted.
     */
    private boolean allowSync = true;
    private volatile Looper looper;
    private volatile ServiceHandler handler;
    private static final Boolean DEBUG = false;

    private static class CalendarQueryHandler extends AsyncQueryHandler {
        private final WeakReference<CalendarQueryListener> listenerRef;

        public interface CalendarQueryListener {
            void onQueryResult(int i, Object obj, Cursor cursor);
        }

        public CalendarQueryHandler(ContentResolver cr, CalendarQueryListener listener) {
            super(cr);
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override // android.content.AsyncQueryHandler
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // The listener is weakly held; if it has been collected, the cursor is closed here so
            // it isn't leaked.
            CalendarQueryListener listener = this.listenerRef.get();
            if (listener != null) {
                listener.onQueryResult(token, cookie, cursor);
            } else if (cursor != null) {
                cursor.close();
            }
        }
    }

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            // Only messages with arg1 == 1, as posted by onStartCommand, start a sync; any others
            // are ignored.
            if (msg.arg1 == 1) {
                FacebookEventSyncService.this.startPartialSync();
            }
        }
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        if (DEBUG.booleanValue()) {
            Logger.debug("FBEventSyncService", "onCreate");
        }
        // Background-priority thread that runs startPartialSync off the main thread; it is quit in
        // onDestroy.
        HandlerThread handlerThread = new HandlerThread("FacebookEventSyncService", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        // Created on the thread running onCreate, so query results are delivered back on that
        // thread's looper.
        this.calendarQueryHandler = new CalendarQueryHandler(getContentResolver(),
                this.calendarQueryListener = new CalendarQueryHandler.CalendarQueryListener() {
            @Override
            public void onQueryResult(int token, Object cookie, Cursor cursor) {
                if (cursor == null) {
                    return;
                }
                // Token 3 comes from startPartialSync; token 1 routes to a full reset of the
                // calendar's events.
                if (token == 1) {
                    FacebookEventSyncService.this.resetCalendarEvents(cursor);
                } else if (token == 3) {
                    FacebookEventSyncService.this.syncEventsWithCalendar(cursor);
                }
                cursor.close();
            }
        });
        this.eventQueryHandler = new EventQueryHandler(getContentResolver(),
                this.eventQueryListener = new EventQueryHandler.QueryListener() {
            @Override
            public void onQueryResult(int token, Object cookie, Cursor cursor) {
                if (FacebookEventSyncService.DEBUG.booleanValue()) {
                    Logger.debug("FBEventSyncService",
                            "FacebookPartialQueryHandler");
                }
                if (cursor == null) {
                    return;
                }
                // While an insert task is running this result is dropped; otherwise the task takes
                // over the cursor and closes it after its loop.
                if (FacebookEventSyncService.this.allowSync) {
                    new EventInsertTask().execute(cursor);
                } else {
                    cursor.close();
                }
                // Token 4 marks the final query of a sync, so the service stops once the result is
                // handed off, without waiting for the insert task.
                if (token == 4) {
                    if (FacebookEventSyncService.DEBUG.booleanValue()) {
                        Logger.debug("FBEventSyncService",
                                "FacebookPartialQueryHandler stopSelf");
                    }
                    FacebookEventSyncService.this.stopSelf();
                }
            }
        });
        // getLooper waits until the thread has prepared its looper and returns null only if the
        // thread is not alive.
        this.looper = handlerThread.getLooper();
        if (this.looper == null) {
            throw new RuntimeException("Thread looper has null object.");
        }
        this.handler = new ServiceHandler(this.looper);
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (DEBUG.booleanValue()) {
            Logger.debug("FBEventSyncService", "onStartCommand");
        }
        // A null intent starts nothing; otherwise the work is posted to the handler thread rather
        // than run here on the main thread.
        if (intent != null) {
            Message msg = this.handler.obtainMessage();
            msg.arg1 = 1;
            this.handler.sendMessage(msg);
        }
        // If the process is killed before stopSelf, the last intent is delivered again.
        return START_REDELIVER_INTENT;
    }

    @Override // android.app.Service
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override // android.app.Service
    public void onDestroy() {
        if (DEBUG.booleanValue()) {
            Logger.debug("FBEventSyncService", "onDestroy");
        }
        // Quitting ends the handler thread; messages still queued are dropped.
        if (this.looper != null) {
            this.looper.quit();
        }
        super.onDestroy();
    }

    private class EventInsertTask extends BaseAsyncTask<Cursor, Void, Void> {
        public EventInsertTask() {
            super("InsertTask");
        }

        @Override // android.os.AsyncTask
        protected void onPreExecute() {
            // Runs on the thread that calls execute, before the background work, so results
            // arriving before the task ends see the flag false.
            FacebookEventSyncService.this.allowSync = false;
        }

        @Override
        protected Void runInBackground(Cursor... args) {
            try {
                if (FacebookEventSyncService.DEBUG.booleanValue()) {
                    Logger.debug("InsertTask", "runInBackground sync");
                }
                Cursor cursor = args[0];
                if (cursor == null) {
                    return null;
                }
                ContentValues cv = new ContentValues();
                // Each SNS row becomes one Events row; the values object is reused and cleared per
                // row so no column carries over.
                while (cursor.moveToNext()) {
                    cv.clear();
                    cv.put("calendar_id", Integer.valueOf(FacebookEventSyncService.this.calendarId));
                    cv.put("eventTimezone", "UTC");
                    cv.put("title", cursor.getString(cursor.getColumnIndex("name")));
                    cv.put("dtstart", Long.valueOf(cursor.getLong(cursor
                            .getColumnIndex("start_time"))));
                    cv.put("description", cursor.getString(cursor
                            .getColumnIndex("description")));
                    cv.put("eventLocation", cursor.getString(cursor
                            .getColumnIndex("location")));
                    Long event_id = Long.valueOf(cursor.getLong(cursor
                            .getColumnIndex("event_id")));
                    cv.put("facebook_schedule_id", event_id);
                    // An event id of 0 is stored as a yearly repeating all-day event
                    if (event_id.longValue() == 0) {
                        // Repeating all-day rows use a duration instead of dtend; dtstart still
                        // comes from start_time.
                        cv.put("duration", "P1D");
                        cv.put("rrule", "FREQ=YEARLY;UNTIL=20371231T000000Z;WKST=SU");
                        cv.put("allDay", 1);
                    } else {
                        cv.put("allDay", 0);
                        cv.put("dtend", Long.valueOf(cursor
                                .getLong(cursor.getColumnIndex("end_time"))));
                    }
                    cv.put("facebook_service_provider",
                            Long.valueOf(cursor.getLong(cursor.getColumnIndex("owner_id"))));
                    cv.put("facebook_owner",
                            cursor.getString(cursor.getColumnIndex("owner_name")));
                    cv.put("facebook_post_time",
                            Long.valueOf(cursor.getLong(cursor.getColumnIndex("updated_time"))));
                    cv.put("facebook_photo_url",
                            cursor.getString(cursor.getColumnIndex("event_pic")));
                    // Deleting the matching row before inserting makes a rerun replace rather than
                    // duplicate an event. Example: event_id 77 deletes where facebook_schedule_id
                    // = 77; event_id 0 with owner_id 42 deletes where facebook_service_provider =
                    // 42 AND facebook_schedule_id = 0. Neither clause is limited to a calendar_id.
                    String whereClause = event_id.longValue() != 0 ?
                            "facebook_schedule_id = "
                                    + cursor.getLong(cursor.getColumnIndex("event_id"))
                            : "facebook_service_provider = "
                                    + cursor.getLong(cursor.getColumnIndex("owner_id"))
                                    + " AND facebook_schedule_id = 0";
                    FacebookEventSyncService.this.getContentResolver()
                            .delete(CalendarContract.Events.CONTENT_URI,
                                    whereClause, null);
                    FacebookEventSyncService.this.getContentResolver()
                            .insert(CalendarContract.Events.CONTENT_URI, cv);
                }
                cursor.close();
                return null;
            } catch (Exception ex) {
                Logger.error("InsertTask",
                        "Fail to insert facebook event", ex);
                return null;
            }
        }

        @Override // android.os.AsyncTask
        protected void onProgressUpdate(Void... values) {
        }

        @Override // android.os.AsyncTask
        protected void onPostExecute(Void result) {
            // Re-enables syncing once the task finishes on the main thread.
            FacebookEventSyncService.this.allowSync = true;
        }
    }

    private static class EventQueryHandler extends AsyncQueryHandler {
        private final WeakReference<QueryListener> listenerRef;

        public interface QueryListener {
            void onQueryResult(int i, Object obj, Cursor cursor);
        }

        public EventQueryHandler(ContentResolver cr, QueryListener listener) {
            super(cr);
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override // android.content.AsyncQueryHandler
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            QueryListener listener = this.listenerRef.get();
            if (listener != null) {
                listener.onQueryResult(token, cookie, cursor);
            } else if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the id of the calendar named Facebook for the first account of the SNS Facebook
     * type, creating it if absent. Returns -1 when no such account exists, or when the insert
     * fails or returns null. Account name and type are escaped with sqlEscapeString before going
     * into the selection.
     */
    private long getOrCreateFacebookCalendarId() {
        long calendarId = -1;
        if (DEBUG.booleanValue()) {
            Logger.debug("FBEventSyncService", "createFacebookCalendar");
        }
        ContentResolver contentResolver = getContentResolver();
        Account[] accounts = AccountManager.get(this).getAccounts();
        String ownerAccount = null;
        String accountType = null;
        for (Account account : accounts) {
            if ("com.sec.android.app.sns3.facebook".equals(account.type)) {
                ownerAccount = account.name;
                accountType = account.type;
                break;
            }
        }
        if (!TextUtils.isEmpty(ownerAccount) && !TextUtils.isEmpty(accountType)) {
            String selection = "account_name="
                    + DatabaseUtils.sqlEscapeString(ownerAccount)
                    + " AND account_type=" + DatabaseUtils.sqlEscapeString(accountType)
                    + " AND name='Facebook'";
            Cursor cursor = contentResolver.query(CalendarContract.Calendars.CONTENT_URI,
                    new String[] { "_id" }, selection, null, null);
            // A null cursor is treated like no match, so a new calendar is inserted.
            if (cursor == null || cursor.getCount() == 0) {
                ContentValues cv = new ContentValues();
                cv.put("account_name", ownerAccount);
                cv.put("account_type", accountType);
                cv.put("name", "Facebook");
                cv.put("calendar_displayName", "Facebook");
                // Read-only access level, visible and synced; the color comes from SnsContract.
                cv.put("calendar_access_level", CalendarContract.Calendars.CAL_ACCESS_READ);
                cv.put("visible", 1);
                cv.put("sync_events", 1);
                cv.put("calendar_color", Integer.valueOf(SnsContract.FacebookEvents.CALENDAR_COLOR));
                cv.put("ownerAccount", ownerAccount);
                Uri uri = null;
                try {
                    // A full database only leaves calendarId at -1; other exceptions propagate.
                    uri = contentResolver.insert(CalendarContract.Calendars.CONTENT_URI, cv);
                } catch (SQLiteFullException ex) {
                    Logger.error("FBEventSyncService", "Fail to insert facebook event", ex);
                }
                if (uri != null) {
                    calendarId = ContentUris.parseId(uri);
                }
            } else {
                cursor.moveToFirst();
                // If several calendars match, the first row's id is taken.
                calendarId = cursor.getInt(cursor.getColumnIndex("_id"));
            }
            if (cursor != null) {
                cursor.close();
            }
            return calendarId;
        }
        return -1;
    }

    /**
     * Token 3 queries all columns with no selection; the result only triggers
     * syncEventsWithCalendar, which closes it and queries again with PROJECTION.
     */
    private void startPartialSync() {
        if (DEBUG.booleanValue()) {
            Logger.debug("FBEventSyncService", "syncEventsPartial");
        }
        Uri uri = SnsContract.FacebookEvents.CONTENT_URI;
        this.calendarQueryHandler.startQuery(3, null, uri, null, null, null, null);
    }

    private void resetCalendarEvents(Cursor facebookCursor) {
        // With no calendar the cursor is closed here. Otherwise every event in the calendar is
        // deleted before the rows are reinserted, unless an insert task is already running.
        long calendarId = getOrCreateFacebookCalendarId();
        if (calendarId == -1) {
            facebookCursor.close();
            return;
        }
        String whereClause = "calendar_id=" + calendarId;
        getContentResolver().delete(CalendarContract.Events.CONTENT_URI, whereClause, null);
        if (this.allowSync) {
            new EventInsertTask().execute(facebookCursor);
        }
        // Stops without waiting for the insert task.
        stopSelf();
    }

    /**
     * Decides how much SNS data to fetch by comparing the Facebook calendar's event count with the
     * SNS row count, then starts one token 4 query whose result is inserted. The incoming cursor
     * is closed at once; only its arrival matters.
     */
    private void syncEventsWithCalendar(Cursor facebookCursor) {
        if (facebookCursor != null) {
            facebookCursor.close();
        }
        int calendarId = (int) getOrCreateFacebookCalendarId();
        if (calendarId == -1) {
            return;
        }
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(CalendarContract.Events.CONTENT_URI, null,
                " calendar_id = ? ", new String[] { String.valueOf(calendarId) }, null);
        Cursor facebookCursor2 = contentResolver.query(SnsContract.FacebookEvents.CONTENT_URI,
                PROJECTION, null, null, null);
        try {
            if (cursor != null) {
                this.eventCount = cursor.getCount();
            }
            // Stored for EventInsertTask, which runs after the token 4 result arrives.
            this.calendarId = calendarId;
            Uri uri = SnsContract.FacebookEvents.CONTENT_URI;
            if (this.eventCount > 0 && facebookCursor2 != null) {
                // More SNS rows than events means only the newest missing ones are fetched.
                // Example: 8 rows and 5 events give limit 3, so the sort order reads updated_time
                // DESC limit 3.
                if (facebookCursor2.getCount() > this.eventCount) {
                    int limit = facebookCursor2.getCount() - this.eventCount;
                    String sqlSelect = " updated_time DESC limit " + limit + " ";
                    this.eventQueryHandler.startQuery(4, null, uri, PROJECTION, null,
                            null, sqlSelect);
                } else if (facebookCursor2.getCount() < this.eventCount) {
                    String where = "calendar_id=" + calendarId;
                    contentResolver.delete(CalendarContract.Events.CONTENT_URI, where, null);
                    this.eventQueryHandler.startQuery(4, null, uri, PROJECTION, null, null, null);
                } else {
                    // Equal counts re-fetch just the most recently updated row, which the insert
                    // task replaces by its id.
                    this.eventQueryHandler.startQuery(4, null, uri, PROJECTION, null, null,
                            " updated_time DESC limit 1 ");
                }
            } else if (this.eventCount == 0) {
                // An empty calendar gets every row; when events exist but the SNS query returned
                // null, no query starts and the service is not stopped.
                this.eventQueryHandler.startQuery(4, null, uri, PROJECTION, null, null, null);
            }
        } finally {
            // Both synchronous cursors are closed whether or not a query was started.
            if (cursor != null) {
                cursor.close();
            }
            if (facebookCursor2 != null) {
                facebookCursor2.close();
            }
        }
    }
}
