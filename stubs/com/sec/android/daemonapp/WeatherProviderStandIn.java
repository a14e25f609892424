package com.sec.android.daemonapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stand-in for the weather app's data provider (package com.sec.android.daemonapp, authority
 * com.sec.android.daemonapp.weatherprovider), which a stock device lacks. SQLite-backed: "weather"
 * holds one row per place and day (location_key, location_name, is_current, time_zone, day as
 * yyyy-MM-dd, condition, temp, high, low in Celsius) as the weather app last fetched them; "setting"
 * holds its one row of settings (temp_unit 0 Celsius / 1 Fahrenheit, support_aqi,
 * support_fine_dust, support_ultra_fine_dust, active_cp, favorite_key, ucl,
 * support_auto_refresh, auto_refresh_interval, success_on_location, country_code, one_ui_version). Rows are put in with insert, as the weather app would.
 */
public class WeatherProviderStandIn extends ContentProvider {
    public static final String AUTHORITY = "com.sec.android.daemonapp.weatherprovider";
    public static final String PACKAGE = "com.sec.android.daemonapp";
    private static final int WEATHER = 1;
    private static final int SETTING = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "weather", WEATHER);
        MATCHER.addURI(AUTHORITY, "setting", SETTING);
        // the same tables under the names the weather SDK's commands use
        MATCHER.addURI(AUTHORITY, "weatherinfo", WEATHER);
        MATCHER.addURI(AUTHORITY, "settings", SETTING);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = standin.MemoryDatabase.open(getContext(),
                "CREATE TABLE weather (_id INTEGER PRIMARY KEY, location_key TEXT NOT NULL, location_name TEXT,"
                        + " is_current INTEGER DEFAULT 0, time_zone TEXT DEFAULT 'UTC', day TEXT, condition INTEGER DEFAULT 0,"
                        + " temp REAL, high REAL, low REAL, UNIQUE (location_key, day) ON CONFLICT REPLACE)",
                "CREATE TABLE setting (_id INTEGER PRIMARY KEY CHECK (_id = 1), temp_unit INTEGER DEFAULT 0,"
                        + " support_aqi INTEGER DEFAULT 0, support_fine_dust INTEGER DEFAULT 0,"
                        + " support_ultra_fine_dust INTEGER DEFAULT 0, active_cp TEXT, favorite_key TEXT, ucl INTEGER,"
                        + " support_auto_refresh INTEGER, auto_refresh_interval INTEGER, success_on_location INTEGER,"
                        + " country_code TEXT, one_ui_version INTEGER)");
        return true;
    }

    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case WEATHER:
                return "weather";
            case SETTING:
                return "setting";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        ContentValues row = new ContentValues(values);
        if ("setting".equals(table)) {
            row.put("_id", 1);
        }
        long id = helper.getWritableDatabase().insertWithOnConflict(table, null, row, SQLiteDatabase.CONFLICT_REPLACE);
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + table(uri);
    }
}
