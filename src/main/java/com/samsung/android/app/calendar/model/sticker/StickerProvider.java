/*
 * Exposes a single SQLite table, DailySticker, through one content URI path, daySticker, for
 * insert, query, update and delete. Each write method gets the writable database, opens a
 * transaction, and hands off to a private helper. The helper checks the URI and throws
 * IllegalArgumentException when it does not match. If it throws, the finally block ends the
 * transaction without it being marked successful, so nothing is committed. A query does not throw
 * in these cases: it returns null for a closed database, an unmatched URI or an Exception. The
 * helper field is set in onCreate, and shutdown closes and clears it, so the other methods depend
 * on onCreate having run.
 */
package com.samsung.android.app.calendar.model.sticker;

import android.os.Trace;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Binder;

import qs.Logger;

import kz.DayStickerDbHelper;

public class StickerProvider extends ContentProvider {
    private static final String TAG = "StickerProvider";
    private static final String TABLE_DAILY_STICKER = "DailySticker";
    private static final UriMatcher uriMatcher;
    private DayStickerDbHelper dbHelper;

    static {
        // The section begun here is closed by the constructor, so the trace spans class
        // initialisation up to the first construction.
        Trace.beginSection("APP_StickerProvider_init");
        // Only code 1 is ever treated as a match.
        UriMatcher uriMatcher2 = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher = uriMatcher2;
        uriMatcher2.addURI("com.samsung.android.calendar.stickers", "daySticker", 1);
    }

    public StickerProvider() {
        Trace.endSection();
    }

    /**
     * Always reports success; a failure to obtain the helper shows up as a RuntimeException, which
     * onCreate turns into a false return.
     */
    private boolean initDatabase() {
        this.dbHelper = DayStickerDbHelper.getInstance(getContext());
        return true;
    }

    @Override
    public int delete(Uri url, String selection, String[] selectionArgs) {
        // A failure here happens before the transaction starts, so it propagates to the caller
        // with nothing to roll back.
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            int affectedRows = deleteDailySticker(db, url, selection, selectionArgs);
            // Reached only if the helper returned normally; an unknown URL skips it, and
            // endTransaction then rolls back.
            db.setTransactionSuccessful();
            return affectedRows;
        } finally {
            db.endTransaction();
        }
    }

    private int deleteDailySticker(SQLiteDatabase db, Uri url, String selection, String[] selectionArgs) {
        if (uriMatcher.match(url) == 1) {
            return db.delete(TABLE_DAILY_STICKER, selection, selectionArgs);
        }
        throw new IllegalArgumentException("Unknown URL " + url);
    }

    @Override
    public Uri insert(Uri url, ContentValues values) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            long id = insertDailySticker(db, url, values);
            db.setTransactionSuccessful();
            // The new row id is appended to the request URI, so row 5 gives .../daySticker/5;
            // SQLiteDatabase.insert reports failure as -1, which gives .../daySticker/-1.
            return ContentUris.withAppendedId(url, id);
        } finally {
            db.endTransaction();
        }
    }

    private long insertDailySticker(SQLiteDatabase db, Uri url, ContentValues values) {
        if (uriMatcher.match(url) == 1) {
            return db.insert(TABLE_DAILY_STICKER, (String) null, values);
        }
        throw new IllegalArgumentException("Unknown URL " + url);
    }

    @Override
    public boolean onCreate() {
        // Paired with the endSection in finally so the trace closes whether initialisation returns
        // or throws.
        Trace.beginSection("APP_StickerProvider_onCreate");
        Logger.d(TAG, "onCreate()");
        try {
            return initDatabase();
        } catch (RuntimeException e) {
            Logger.error(TAG, "Cannot start provider", e);
            return false;
        } finally {
            Trace.endSection();
        }
    }

    @Override
    public Cursor query(Uri url, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Query under the provider's own identity; the caller's identity is restored on every path.
        long origId = Binder.clearCallingIdentity();
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            // A missing or closed database yields a null cursor rather than an exception.
            if (db == null || !db.isOpen()) {
                Logger.w(TAG, "Database is not opened.");
                Binder.restoreCallingIdentity(origId);
                return null;
            }
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            // An unmatched URI returns null here, whereas insert, update and delete throw for the
            // same URI.
            if (uriMatcher.match(url) != 1) {
                Binder.restoreCallingIdentity(origId);
                return null;
            }
            queryBuilder.setTables(TABLE_DAILY_STICKER);
            Cursor query = queryBuilder.query(db, projection, selection, selectionArgs, (String) null, (String) null, sortOrder, (String) null);
            Binder.restoreCallingIdentity(origId);
            return query;
        } catch (Exception e) {
            Logger.w(TAG, "Exception on query : " + e.getMessage());
            Binder.restoreCallingIdentity(origId);
            return null;
        } catch (Throwable e2) {
            Binder.restoreCallingIdentity(origId);
            throw e2;
        }
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public void shutdown() {
        super.shutdown();
        // The null check makes a second shutdown a no-op; clearing the field means onCreate must
        // run again before any database method is used.
        SQLiteOpenHelper stickerDatabaseHelper = this.dbHelper;
        if (stickerDatabaseHelper != null) {
            stickerDatabaseHelper.close();
            this.dbHelper = null;
        }
    }

    @Override
    public int update(Uri url, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            int affectedRows = updateDailySticker(db, url, values, selection, selectionArgs);
            db.setTransactionSuccessful();
            return affectedRows;
        } finally {
            db.endTransaction();
        }
    }

    private int updateDailySticker(SQLiteDatabase db, Uri url, ContentValues values, String selection, String[] selectionArgs) {
        if (uriMatcher.match(url) == 1) {
            return db.update(TABLE_DAILY_STICKER, values, selection, selectionArgs);
        }
        throw new IllegalArgumentException("Unknown URL " + url);
    }
}
