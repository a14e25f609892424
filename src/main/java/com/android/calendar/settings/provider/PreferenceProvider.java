/*
 * Lets other apps read selected calendar settings as a content provider. query reads the key named
 * in the selection argument from AppConfig and returns a cursor with one row and one "value"
 * column. The value is a string for the Preference and PreferenceString paths, and 1 or 0 for
 * PreferenceBoolean. update accepts only the week start day and copies it into both AppConfig and
 * SettingsPrefs after default values are ensured. insert and delete always throw.
 */
package com.android.calendar.settings.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.EventLog;

import com.android.calendar.AppConfig;
import qs.Logger;
import com.android.calendar.settings.helper.SettingsPrefs;

public class PreferenceProvider
extends ContentProvider {

    private static final UriMatcher uriMatcher;
    private Context context;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Preference and PreferenceString share code 1, so both return string values.
        uriMatcher.addURI("com.sec.android.calendar.preference", "Preference", 1);
        uriMatcher.addURI("com.sec.android.calendar.preference", "PreferenceString", 1);
        uriMatcher.addURI("com.sec.android.calendar.preference", "PreferenceBoolean", 2);
    }

    public String getType(Uri uri) {
        return "vnd.android.cursor.item/calendar-preference";
    }

    public boolean onCreate() {
        this.context = this.getContext();
        return true;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor;
        String selectionValue;
        switch (uriMatcher.match(uri)) {
            case 1: {
                if (selection == null) {
                    throw new IllegalArgumentException("Selection is null. Selection value should have prefernece key");
                }
                // A missing key yields the string "-1" rather than an empty cursor.
                selectionValue = AppConfig.getString(this.getContext(), selection, "-1");
                cursor = new MatrixCursor(new String[]{"value"});
                cursor.addRow(new String[]{selectionValue});
                break;
            }
            case 2: {
                boolean flag;
                if (selection == null) {
                    throw new IllegalArgumentException("Selection is null. Selection value should have prefernece key");
                }
                flag = AppConfig.getBoolean(this.getContext(), selection, false);
                cursor = new MatrixCursor(new String[]{"value"});
                // Booleans are encoded as integers; for example, true becomes a row holding 1.
                Integer[] row = new Integer[1];
                row[0] = flag ? 1 : 0;
                cursor.addRow(row);
                break;
            }
            default: {
                // Any unmatched URI ends up here, including one with a different authority.
                throw new IllegalArgumentException("Invalid URI parameter: " + uri.getQueryParameterNames());
            }
        }
        return cursor;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        switch (uriMatcher.match(uri)) {
            default: {
                break;
            }
            case 1: {
                // setDefaultValues(false) runs before any key check, even when the values carry no
                // recognized key.
                SettingsPrefs.setDefaultValues(this.context, false);
                // Only the week start day key is handled; with any other content values nothing is
                // saved.
                if (!values.containsKey("preferences_week_start_day")) break;
                Logger.warn("PreferenceProvider", "Calendar update value =" + values);
                EventLog.writeEvent(1, "Calendar update value =" + values);
                this.saveValue("preferences_week_start_day", values);
            }
        }
        // Returns 0 whether or not a value was saved.
        return 0;
    }

    private void saveValue(String key, ContentValues values) {
        // getAsString turns the stored value into text; for example, an Integer 2 becomes "2".
        String value = values.getAsString(key);
        AppConfig.putString(this.context, key, value);
        if (values.containsKey("preferences_week_start_day")) {
            SettingsPrefs.putString(this.context, key, value);
        }
    }

    public Uri insert(Uri uri, ContentValues values) {
        throw new IllegalStateException("Calendar preference provider doesn't support this operation");
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new IllegalStateException("Calendar preference provider doesn't support this operation");
    }

}
