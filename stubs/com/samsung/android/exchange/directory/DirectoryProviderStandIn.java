package com.samsung.android.exchange.directory;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the maker's Exchange app's directory provider (authority
 * com.samsung.android.exchange.directory.provider), which a stock device lacks. "resolverecipients"
 * answers the server's free/busy lookup: rows (accountId, to, displayName, email, startTime,
 * mergedFreeBusy: one digit per half hour, 0 free, 1 tentative, 2 busy, 3 out of office, 4 no data)
 * are put in with insert, as the server would answer them. A query's selection names the account,
 * the day's start and end and the addresses (`accountId=? AND startTime='?' AND endTime='?' AND
 * (to='a' OR to='b')`, the values in the selection arguments, in that order, as the Exchange
 * provider reads them); each address the server knows for that account and start gives one row.
 */
public class DirectoryProviderStandIn extends ContentProvider {
    public static final String AUTHORITY = "com.samsung.android.exchange.directory.provider";
    private static final Pattern ADDRESS = Pattern.compile("to='((?:[^']|'')*)'");
    private static final String[] COLUMNS = {"_id", "to", "displayName", "email", "mergedFreeBusy"};

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = standin.MemoryDatabase.open(getContext(),
                "CREATE TABLE recipients (_id INTEGER PRIMARY KEY, accountId INTEGER, recipient TEXT,"
                        + " displayName TEXT, email TEXT, startTime TEXT, mergedFreeBusy TEXT)");
        return true;
    }

    private static void check(Uri uri) {
        if (!"resolverecipients".equals(uri.getLastPathSegment())) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        check(uri);
        if (selection == null || selectionArgs == null || selectionArgs.length < 2) {
            throw new IllegalArgumentException("Account, start and end are needed");
        }
        List<String> addresses = new ArrayList<>();
        Matcher m = ADDRESS.matcher(selection);
        while (m.find()) {
            addresses.add(m.group(1).replace("''", "'"));
        }
        MatrixCursor result = new MatrixCursor(COLUMNS);
        SQLiteDatabase db = helper.getReadableDatabase();
        for (String address : addresses) {
            try (Cursor c = db.query("recipients", new String[]{"_id", "recipient", "displayName", "email", "mergedFreeBusy"},
                    "accountId=? AND recipient=? AND startTime=?",
                    new String[]{selectionArgs[0], address, selectionArgs[1]}, null, null, null)) {
                while (c.moveToNext()) {
                    result.addRow(new Object[]{c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)});
                }
            }
        }
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        check(uri);
        ContentValues row = new ContentValues(values);
        row.remove("to");
        row.put("recipient", values.getAsString("to"));
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert("recipients", null, row));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        check(uri);
        return helper.getWritableDatabase().delete("recipients", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
