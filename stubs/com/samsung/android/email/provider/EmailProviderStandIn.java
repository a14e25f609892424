package com.samsung.android.email.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stand-in for the maker's email app's provider (authority com.samsung.android.email.provider), which a
 * stock device lacks: its "account" table (_id, emailAddress, displayName) of the mail accounts set up,
 * put in with insert as the email app would. The attendees' schedule screen finds its Exchange account here.
 */
public class EmailProviderStandIn extends ContentProvider {
    public static final String AUTHORITY = "com.samsung.android.email.provider";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = standin.MemoryDatabase.open(getContext(),
                "CREATE TABLE account (_id INTEGER PRIMARY KEY, emailAddress TEXT, displayName TEXT)");
        return true;
    }

    private static void check(Uri uri) {
        if (!"account".equals(uri.getLastPathSegment())) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        check(uri);
        return helper.getReadableDatabase().query("account", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        check(uri);
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert("account", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        check(uri);
        return helper.getWritableDatabase().update("account", values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        check(uri);
        return helper.getWritableDatabase().delete("account", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
