/*
 * Exposes calendar settings read-only to other apps through a content provider. query maps the Uri
 * with URI_MATCHER to a string lookup, a boolean lookup or an events check. It answers with a
 * one-column cursor named value, and the selection argument carries the preference key rather than
 * a SQL clause. Any error inside query, including an unknown Uri or a missing key, is logged and
 * turned into a null cursor, while insert and delete throw.
 */
package com.android.calendar.preference;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.util.Log;

import com.android.calendar.CalendarUtils;

public class PreferenceProvider extends ContentProvider {

    private static final String TAG = "Calendar$PreferenceProvider";

    public static final Uri CONTENT_URI = Uri.parse("content://com.sec.android.calendar.preference/Preference");
    /**
     * Preference and PreferenceString both map to 1 and are read as strings; PreferenceBoolean
     * maps to 2 and Event to 6.
     */
    public static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI("com.sec.android.calendar.preference", "Preference", 1);
        URI_MATCHER.addURI("com.sec.android.calendar.preference", "PreferenceString", 1);
        URI_MATCHER.addURI("com.sec.android.calendar.preference", "PreferenceBoolean", 2);
        URI_MATCHER.addURI("com.sec.android.calendar.preference", "Event", 6);
    }

    /**
     * Used only for logging; a SecurityException leaves the empty string in place.
     */
    public final String getCallingPackageName() {
        String callingPackage = "";
        try {
            callingPackage = getCallingPackage();
        } catch (SecurityException e) {
            Log.i(TAG, "Exception getting callingPackage : " + e.getMessage());
        }
        return callingPackage;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] uriProjection,
                        String selection, String[] selectionArgs, String sortOrder) {
        Log.i(TAG, "query uri [" + uri.toString() +
                "] from " + getCallingPackageName());

        Context context = getContext();
        // Without a context no preference can be read, so null is returned.
        if (context == null)
            return null;
        try {
            MatrixCursor cursor;
            switch (URI_MATCHER.match(uri)) {
                case 2:
                    // Boolean preference
                    if (selection == null) {
                        throw new IllegalArgumentException("Selection is null. Selection value should have prefernece key");
                    }
                    // A missing key reads as false, and the boolean is sent as integer 1 or 0 in a
                    // single row.
                    boolean value = CalendarUtils.getBooleanPreference(context, selection, false);
                    cursor = new MatrixCursor(new String[]{"value"});
                    cursor.addRow(new Integer[]{value ? 1 : 0});
                    return cursor;
                case 1:
                    // String preference
                    if (selection == null) {
                        throw new IllegalArgumentException("Selection is null. Selection value should have prefernece key");
                    }
                    // A missing key reads as the string -1.
                    String valueStr = CalendarUtils.getStringPreference(context, selection, "-1");
                    cursor = new MatrixCursor(new String[]{"value"});
                    cursor.addRow(new String[]{valueStr});
                    return cursor;
                case 6:
                    // Whether any non-holiday event exists
                    cursor = new MatrixCursor(new String[]{"value"});
                    // The row count of this query decides the answer. The reply is one row holding
                    // 1 when any non-deleted event belongs to an account other than the excluded
                    // name, and otherwise a cursor with no rows.
                    try (Cursor eventCursor = context.getContentResolver().query(
                            Events.CONTENT_URI,
                            new String[]{Events._ID},
                            Events.ACCOUNT_NAME + "!=? AND " + Events.DELETED + "!=?",
                            new String[]{"local.samsungholiday", "1"},
                            null)) {
                        if (eventCursor != null && eventCursor.getCount() > 0) {
                            cursor.addRow(new Long[]{1L});
                        }
                    }
                    return cursor;
                default:
                    // Like the null-selection exceptions, this is caught below, so callers get
                    // null rather than the exception.
                    throw new IllegalArgumentException("Invalid URI parameter: " + uri.getQueryParameterNames());
            }
        } catch (Exception e) {
            Log.i(TAG, "query : " + e.getMessage());
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        // Reports the same item type for every Uri.
        return "vnd.android.cursor.item/calendar-preference";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are refused with an exception rather than silently ignored.
        throw new IllegalStateException("Calendar preference provider doesn't support this operation");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new IllegalStateException("Calendar preference provider doesn't support this operation");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {

        switch (URI_MATCHER.match(uri)) {

        }
        // Every Uri yields 0 rows changed.
        return 0;
    }
}
