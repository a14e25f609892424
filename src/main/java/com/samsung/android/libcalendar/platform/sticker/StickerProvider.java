/*
 * Exposes one table, DailySticker, through a content provider whose only recognised URI is the
 * daySticker path under the stickers authority. The database helper is obtained in onCreate and
 * released in shutdown. The read and write methods use it without a null check, so they rely on
 * onCreate having succeeded. Writes run inside a transaction and throw IllegalArgumentException
 * for unknown URIs, while query returns null for unknown URIs or errors. A trace section begins in
 * the static initializer and ends in the constructor, timing class setup through construction.
 */
package com.samsung.android.libcalendar.platform.sticker;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Binder;

import common.AppTrace;

import kz.DayStickerDbHelper;

import qs.Logger;

public class StickerProvider extends ContentProvider {
    /**
     * Maps the daySticker path to code 1 and everything else to NO_MATCH; every method compares
     * against 1.
     */
    public static final UriMatcher uriMatcher;
    public DayStickerDbHelper dbHelper;

    public StickerProvider() {
        AppTrace.endSection();
    }

    static {
        AppTrace.beginSection("APP_StickerProvider_init");
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.samsung.android.calendar.stickers", "daySticker", 1);
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        // The transaction opens before the URI check, so for a bad URI the finally block ends it
        // without marking success and nothing is committed.
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            if (uriMatcher.match(uri) != 1) {
                throw new IllegalArgumentException("Unknown URL " + uri);
            }
            // Returns the number of deleted rows; a null selection deletes every row.
            int delete = writableDatabase.delete("DailySticker", selection, selectionArgs);
            writableDatabase.setTransactionSuccessful();
            return delete;
        } finally {
            writableDatabase.endTransaction();
        }
    }

    @Override
    public final String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        writableDatabase.beginTransaction();
        long insert;
        try {
            if (uriMatcher.match(uri) != 1) {
                throw new IllegalArgumentException("Unknown URL " + uri);
            }
            // The new row id is appended to the request URI, so row 7 gives a URI ending in
            // daySticker/7.
            insert = writableDatabase.insert("DailySticker", null, contentValues);
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
        return ContentUris.withAppendedId(uri, insert);
    }

    @Override
    public final boolean onCreate() {
        AppTrace.beginSection("APP_StickerProvider_onCreate");
        Logger.info("StickerProvider", "onCreate()");
        try {
            dbHelper = DayStickerDbHelper.getInstance(getContext());
            return true;
        } catch (RuntimeException e) {
            Logger.errorWithCause("StickerProvider", "Cannot start provider", e);
            return false;
        } finally {
            AppTrace.endSection();
        }
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Query with the provider's own identity rather than the caller's
        long clearCallingIdentity = Binder.clearCallingIdentity();
        try {
            SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
            // Unlike the write methods, query reports problems by returning null instead of
            // throwing.
            if (readableDatabase == null || !readableDatabase.isOpen()) {
                Logger.error("StickerProvider", "Database is not opened.");
                return null;
            }
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            int match = uriMatcher.match(uri);
            if (match != 1) {
                return null;
            }
            // The builder fixes the table; projection, selection, arguments and sort order pass
            // through unchanged, with no grouping, having or limit.
            queryBuilder.setTables("DailySticker");
            return queryBuilder.query(readableDatabase, projection, selection, selectionArgs, null, null, sortOrder, null);
        } catch (Exception e) {
            Logger.error("StickerProvider", "Exception on query : " + e.getMessage());
            return null;
        } finally {
            // Restored in finally so every exit path gives back the caller's identity, including
            // early null returns and caught exceptions.
            Binder.restoreCallingIdentity(clearCallingIdentity);
        }
    }

    @Override
    public final void shutdown() {
        super.shutdown();
        // Clearing the field after close makes a second shutdown skip the close.
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            if (uriMatcher.match(uri) != 1) {
                throw new IllegalArgumentException("Unknown URL " + uri);
            }
            // Same transaction pattern as delete; returns the number of changed rows.
            int update = writableDatabase.update("DailySticker", contentValues, selection, selectionArgs);
            writableDatabase.setTransactionSuccessful();
            return update;
        } finally {
            writableDatabase.endTransaction();
        }
    }
}
