/*
 * Each call first checks the URI against the single events path, then goes straight to the one
 * table through the helper opened in onCreate, and each write notifies the URI even when no row
 * changed or the insert failed.
 */
package com.sec.android.app.sns3;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stand-in for the maker's social-network app's Facebook provider (authority
 * com.sec.android.app.sns3.sp.facebook): the signed-in account's events, one row each, kept in
 * SQLite. {@code events} is queried with any projection, selection and sort order (the app's sort
 * order may carry a LIMIT) and takes inserts, updates and deletes; a change notifies the URI.
 */
public class SnsProviderStandIn extends ContentProvider {
    public static final String AUTHORITY = "com.sec.android.app.sns3.sp.facebook";
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int EVENTS = 1;

    static {
        MATCHER.addURI(AUTHORITY, "events", EVENTS);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = standin.MemoryDatabase.open(getContext(),
                "CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, owner_id INTEGER,"
                        + " event_id INTEGER, owner_name TEXT, name TEXT, description TEXT, start_time INTEGER,"
                        + " end_time INTEGER, updated_time INTEGER, location TEXT, event_pic TEXT)");
        return true;
    }

    private static void check(Uri uri) {
        if (MATCHER.match(uri) != EVENTS) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        check(uri);
        Cursor c = helper.getReadableDatabase().query("events", projection, selection, selectionArgs, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        check(uri);
        long id = helper.getWritableDatabase().insert("events", null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        check(uri);
        int n = helper.getWritableDatabase().update("events", values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        check(uri);
        int n = helper.getWritableDatabase().delete("events", selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public String getType(Uri uri) {
        return MATCHER.match(uri) == EVENTS ? "vnd.android.cursor.dir/vnd.sns.facebook.event" : null;
    }
}
