/*
 * Serves calendar tables from CalendarDatabaseHelper as a ContentProvider. Each path under the
 * com.samsung.android.calendar.watch authority is routed by its UriMatcher code to a table or
 * view. onCreate fetches the helper that every other method uses. Inserts, updates and deletes
 * each run in a transaction and notify observers of the URI only when rows change, and event
 * writes also derive beginDay and endDay Julian days from begin and end. Queries first check the
 * calling UID with CallerChecker, and the nextEvents path replaces the caller's selection,
 * arguments and sort order with its own.
 */
package com.samsung.android.app.calendar.databases;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Binder;

import util.JulianDayUtils;
import util.AppLog;

import r5.DateTime;

import database.TimeZoneUtils;
import utils.CalendarNotifier;
import w3.CalendarDatabaseHelper;
import w3.CallerChecker;

import b6.DateTimeFactory;

public class WatchCalendarProvider extends ContentProvider {
    private static final String TAG = "WatchCalendarProvider";

    private static final UriMatcher URI_MATCHER;

    /**
     * URI_MATCHER returns these codes; any path not registered below gives NO_MATCH and reaches
     * each method's default branch.
     */
    private static final int URI_CODE_EVENTS = 1;
    private static final int URI_CODE_CALENDARS = 2;
    private static final int URI_CODE_NEXT_EVENT = 3;
    private static final int URI_CODE_SYNC_INFO = 4;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

        URI_MATCHER.addURI("com.samsung.android.calendar.watch", "events", URI_CODE_EVENTS);
        URI_MATCHER.addURI("com.samsung.android.calendar.watch", "calendars", URI_CODE_CALENDARS);
        URI_MATCHER.addURI("com.samsung.android.calendar.watch", "nextEvents", URI_CODE_NEXT_EVENT);
        URI_MATCHER.addURI("com.samsung.android.calendar.watch", "syncInfo", URI_CODE_SYNC_INFO);
    }

    /**
     * Set by initDbHelper from onCreate, then read by query, insert, update and delete.
     */
    private CalendarDatabaseHelper dbHelper;

    /**
     * This method always returns true; onCreate turns a RuntimeException from getInstance into
     * false.
     */
    private boolean initDbHelper() {
        Context context = getContext();
        dbHelper = CalendarDatabaseHelper.getInstance(context);
        return true;
    }

    private void notifyChange(Context context, Uri uri) {
        CalendarNotifier.notifyChange(context, uri);
    }

    /**
     * Adds beginDay only when begin is present and non-null, so an update that leaves out begin
     * also leaves the stored beginDay unchanged. The day is computed in the zone tzId, and the
     * column is added to the caller's ContentValues object.
     */
    private void addBeginDay(ContentValues values, String tzId) {
        if (!values.containsKey("begin")) {
            return;
        }

        Long begin = values.getAsLong("begin");
        if (begin == null) {
            return;
        }

        values.put("beginDay", Long.valueOf(JulianDayUtils.getJulianDay(begin, tzId)));
    }

    /**
     * Mirrors addBeginDay for end and endDay, with the same skip when end is absent or null.
     */
    private void addEndDay(ContentValues values, String tzId) {
        if (!values.containsKey("end")) {
            return;
        }

        Long end = values.getAsLong("end");
        if (end == null) {
            return;
        }

        values.put("endDay", Long.valueOf(JulianDayUtils.getJulianDay(end, tzId)));
    }

    @Override
    public int delete(Uri uri, String where, String[] selectionArgs) {
        AppLog.d(TAG, "[DELETE] URI : " + uri.toString() + "(" + getCallingPackage() + ")");

        String errMsg;
        Context context = getContext();
        // Each failure branch only sets a message, and the shared log-and-return-0 at the end
        // reports it.
        if (context == null) {
            errMsg = "[DELETE] Context is null.";
        } else {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null || !db.isOpen()) {
                errMsg = "[DELETE] Database is not opened.";
            } else {
                int deletedCount = 0;

                try {
                    // The transaction opens before the URI is matched, so the unmatched-URI return
                    // still runs finally, which ends the transaction without marking it
                    // successful.
                    db.beginTransaction();

                    String tableName;
                    switch (URI_MATCHER.match(uri)) {
                        case URI_CODE_EVENTS:
                            tableName = "Events";
                            break;
                        case URI_CODE_CALENDARS:
                            tableName = "Calendars";
                            break;
                        default:
                            AppLog.e(TAG, "[DELETE] No matched URI : " + uri);
                            return 0;
                    }
                    // where and selectionArgs pass straight to SQLite, and a null where deletes
                    // every row of the table.
                    deletedCount = db.delete(tableName, where, selectionArgs);

                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    // On an exception deletedCount stays 0, and endTransaction rolls back because
                    // setTransactionSuccessful was never reached.
                    AppLog.e(TAG, "[DELETE] Exception : " + e.getMessage());
                } finally {
                    db.endTransaction();
                }

                if (deletedCount > 0) {
                    notifyChange(context, uri);
                }
                return deletedCount;
            }
        }
        AppLog.e(TAG, errMsg);
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        AppLog.d(TAG, "[INSERT] URI : " + uri + "(" + getCallingPackage() + ")");

        String errorMsg;
        Context context = getContext();
        if (context == null) {
            errorMsg = "[INSERT] Context is null.";
        } else {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null || !db.isOpen()) {
                errorMsg = "[INSERT] Database is not opened.";
            } else if (values == null) {
                errorMsg = "[INSERT] ContentValues should not be null.";
            } else {
                // SQLiteDatabase.insert also returns -1 on failure, so a failed insert and an
                // exception both end on the invalid-id path below.
                long id = -1L;
                try {
                    db.beginTransaction();

                    String tableName;
                    switch (URI_MATCHER.match(uri)) {
                        case URI_CODE_EVENTS:
                            tableName = "Events";

                            // Both day columns use the same zone from TimeZoneUtils, so begin and
                            // end are measured against one calendar.
                            String tzId = TimeZoneUtils.getTimeZone(context);
                            addBeginDay(values, tzId);
                            addEndDay(values, tzId);
                            break;
                        case URI_CODE_CALENDARS:
                            tableName = "Calendars";
                            break;
                        default:
                            AppLog.e(TAG, "[INSERT] No matched URI : " + uri);
                            return null;
                    }
                    id = db.insert(tableName, null, values);

                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    AppLog.e(TAG, "[INSERT] Exception : " + e.getMessage());
                } finally {
                    db.endTransaction();
                }

                // An id of 0 still returns a URI but skips notification, since only ids above 0
                // notify; for example, id 5 yields the request URI with /5 appended.
                if (id >= 0) {
                    if (id > 0) {
                        notifyChange(context, uri);
                    }
                    return ContentUris.withAppendedId(uri, id);
                } else {
                    errorMsg = "[INSERT] invalid id : " + id;
                }
            }
        }
        AppLog.e(TAG, errorMsg);
        return null;
    }

    @Override
    public boolean onCreate() {
        AppLog.d(TAG, "onCreate() called.");

        try {
            // A RuntimeException from fetching the helper is logged, and onCreate then reports
            // false.
            return initDbHelper();
        } catch (RuntimeException e) {
            AppLog.e(TAG, "Cannot start watch calendar provider : " + e.getMessage());
        }

        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        AppLog.d(TAG, "[QUERY] URI : " + uri + "(" + getCallingPackage() + ")");

        try {
            Context context = getContext();
            // Binder.getCallingUid gives the UID of the process making the IPC call, and
            // CallerChecker decides on it; a refused caller gets null rather than an exception.
            int uid = Binder.getCallingUid();
            if (!CallerChecker.isAllowed(context, uid)) {
                AppLog.d(TAG, "[QUERY] Result : Not allowed package.");
                return null;
            }

            // Queries take a read-only handle and, unlike the write methods, run outside any
            // transaction.
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (db == null || !db.isOpen()) {
                AppLog.e(TAG, "[QUERY] Database is not opened.");
            } else {
                SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

                switch (URI_MATCHER.match(uri)) {
                    case URI_CODE_EVENTS:
                        // Events are read through EventsView, while inserts, updates and deletes
                        // target the Events table.
                        builder.setTables("EventsView");
                        break;
                    case URI_CODE_CALENDARS:
                        builder.setTables("Calendars");
                        break;
                    case URI_CODE_NEXT_EVENT:
                        builder.setTables("EventsView");

                        // Non all-day events starting between now and the end of today
                        DateTime now = DateTimeFactory.now();
                        // fromMillis is read before setHour changes now in place, so the range
                        // runs from this instant to 23:59:59 of the same day; at 22:00, for
                        // example, that is roughly a two-hour window.
                        long fromMillis = now.getMillis();
                        // The start time is kept as a string before the mutation, for the range
                        // log below.
                        String fromDateTime = now.toString();
                        now.setHour(23).setMinute(59).setSecond(59);
                        long toMillis = now.getMillis();
                        AppLog.d(TAG, "[QUERY] NextEvent query Range : " + fromDateTime + " ~ " + now);

                        // The caller's own selection is discarded here. The strict > and <
                        // comparisons exclude events that begin exactly at fromMillis or at
                        // toMillis.
                        selection = "deleted=? AND visible=? AND begin > ? AND begin < ? AND allDay=?";

                        // The arguments bind in order: deleted 0, visible 1, begin above
                        // fromMillis, begin below toMillis, allDay 0.
                        selectionArgs = new String[] {
                                String.valueOf(0),
                                String.valueOf(1),
                                String.valueOf(fromMillis),
                                String.valueOf(toMillis),
                                String.valueOf(0)
                        };

                        // Events with the same start time are ordered by title.
                        sortOrder = "begin, title";
                        break;
                    case URI_CODE_SYNC_INFO:
                        builder.setTables("SyncInfo");
                        break;
                    default:
                        AppLog.e(TAG, "[QUERY] No matched URI : " + uri);
                        return null;
                }

                // No groupBy, having or limit is applied, and an exception thrown here is caught
                // below and yields null.
                return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder, null);
            }
        } catch (Exception e) {
            AppLog.e(TAG, "[QUERY] Exception : " + e.getMessage());
        }

        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        AppLog.d(TAG, "[UPDATE] URI : " + uri.toString() + "(" + getCallingPackage() + ")");

        String errMsg;
        Context context = getContext();
        if (context == null) {
            errMsg = "[UPDATE] Context is null.";
        } else {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null || !db.isOpen()) {
                errMsg = "[UPDATE] Database is not opened.";
            } else if (values == null) {
                errMsg = "[UPDATE] ContentValues should not be null.";
            } else {
                // Stays 0 when the update throws, so the caller cannot tell a failure from a match
                // of no rows.
                int updatedCount = 0;

                try {
                    db.beginTransaction();

                    String tableName;
                    switch (URI_MATCHER.match(uri)) {
                        case URI_CODE_EVENTS:
                            tableName = "Events";

                            // As in insert, beginDay and endDay are recomputed only for the begin
                            // and end columns present in values.
                            String tzId = TimeZoneUtils.getTimeZone(context);
                            addBeginDay(values, tzId);
                            addEndDay(values, tzId);
                            break;
                        case URI_CODE_CALENDARS:
                            tableName = "Calendars";
                            break;
                        default:
                            AppLog.e(TAG, "[UPDATE] No matched URI : " + uri);
                            return 0;
                    }
                    // A null selection updates every row in the matched table.
                    updatedCount = db.update(tableName, values, selection, selectionArgs);

                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    AppLog.e(TAG, "[UPDATE] Exception : " + e.getMessage());
                } finally {
                    db.endTransaction();
                }

                // Observers are notified only when at least one row changed.
                if (updatedCount > 0) {
                    notifyChange(context, uri);
                }
                return updatedCount;
            }
        }
        // Reached only through the context, database or null-values failures above.
        AppLog.e(TAG, errMsg);
        return 0;
    }
}
