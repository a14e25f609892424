/*
 * Read-only content provider that serves rows from two holiday tables through a database helper.
 * query maps each of four URI paths to a table and a projection map. delete, insert, update and
 * getType change nothing and return 0 or null. The helper is obtained in onCreate and released by
 * shutdown. query runs under this process's own binder identity and turns any failure into a null
 * cursor.
 */
package com.samsung.android.libcalendar.platform.holidays.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Binder;

import com.samsung.android.libcalendar.platform.log.AppLog;

import java.util.HashMap;
import java.util.Map;

public class ChinaHolidayProvider extends ContentProvider {
    /**
     * Codes 1 to 4 are registered in the static block below. Any other URI matches NO_MATCH and
     * falls to the default branch of query, which returns null.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Identity maps that limit the columns a caller may request. SQLiteQueryBuilder rejects other
     * column names with an exception, which query catches and turns into null.
     */
    protected static final Map<String, String> holidayProjectionMap = new HashMap();
    protected static final Map<String, String> periodProjectionMap = new HashMap();
    private HolidayDbHelper databaseHelper;

    public void shutdown() {
        // Closes the helper and clears the field; a second call does nothing because of the null
        // check.
        if (this.databaseHelper != null) {
            this.databaseHelper.close();
            this.databaseHelper = null;
        }
    }

    static {
        uriMatcher.addURI("com.samsung.android.chinaholiday", "holidays", 1);
        uriMatcher.addURI("com.samsung.android.chinaholiday", "holidays_with_workingday", 2);
        uriMatcher.addURI("com.samsung.android.chinaholiday", "holidays_by_day", 3);
        uriMatcher.addURI("com.samsung.android.chinaholiday", "holidays_period_by_title", 4);
        holidayProjectionMap.put("_id", "_id");
        holidayProjectionMap.put("title", "title");
        holidayProjectionMap.put("begin", "begin");
        holidayProjectionMap.put("startDay", "startDay");
        periodProjectionMap.put("_id", "_id");
        periodProjectionMap.put("title", "title");
        periodProjectionMap.put("startDay", "startDay");
        periodProjectionMap.put("endDay", "endDay");
    }

    /**
     * Returns true unless getting the helper throws a RuntimeException. In that case the error is
     * logged and false is reported.
     */
    public boolean onCreate() {
        boolean z = false;
        AppLog.debug("ChinaHolidayProvider", "onCreate() called");
        try {
            z = openDatabase();
        } catch (RuntimeException e) {
            AppLog.exception("ChinaHolidayProvider", "Cannot start provider", e);
        }
        return z;
    }

    private boolean openDatabase() {
        // Takes the shared helper instance; opening the database is left to getReadableDatabase in
        // query.
        this.databaseHelper = HolidayDbHelper.getInstance(getContext());
        return true;
    }

    public int delete(Uri uri, String str, String[] strArr) {
        return 0;
    }

    public String getType(Uri uri) {
        return null;
    }

    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        return 0;
    }

    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        Cursor cursor;
        // Clears the caller's identity so the database is read as this process. The finally block
        // restores it on every return path, including the early null returns.
        long clearCallingIdentity = Binder.clearCallingIdentity();
        try {
            SQLiteDatabase readableDatabase = this.databaseHelper.getReadableDatabase();
            // Returns null instead of a cursor when the helper gives no open database.
            if (readableDatabase == null || !readableDatabase.isOpen()) {
                AppLog.error("ChinaHolidayProvider", "Database is not opened.");
                return null;
            }
            SQLiteQueryBuilder sQLiteQueryBuilder = new SQLiteQueryBuilder();
            switch (uriMatcher.match(uri)) {
                case 1:
                    sQLiteQueryBuilder.setTables("ChinaHolidayList");
                    sQLiteQueryBuilder.setProjectionMap(holidayProjectionMap);
                    // The caller's selection is wrapped in parentheses so its OR terms cannot
                    // bypass the added filter. For example, "startDay=5 OR startDay=6" becomes
                    // "(startDay=5 OR startDay=6) AND title!='WorkingDay'". With no selection,
                    // only the title filter is applied.
                    str = (str == null ? "" : "(" + str + ") AND ") + "title" + "!='WorkingDay'";
                    cursor = sQLiteQueryBuilder.query(readableDatabase, strArr, str, strArr2, null, null, str2, null);
                    break;
                case 2:
                    // Unlike case 1, cases 2 and 3 pass the caller's selection unchanged, so their
                    // results include WorkingDay rows.
                    sQLiteQueryBuilder.setTables("ChinaHolidayList");
                    sQLiteQueryBuilder.setProjectionMap(holidayProjectionMap);
                    cursor = sQLiteQueryBuilder.query(readableDatabase, strArr, str, strArr2, null, null, str2, null);
                    break;
                case 3:
                    sQLiteQueryBuilder.setTables("ChinaHolidayList");
                    sQLiteQueryBuilder.setProjectionMap(holidayProjectionMap);
                    cursor = sQLiteQueryBuilder.query(readableDatabase, strArr, str, strArr2, null, null, str2, null);
                    break;
                case 4:
                    // The period table is queried with its own projection map, which adds endDay
                    // and leaves out begin.
                    sQLiteQueryBuilder.setTables("ChinaHolidayPeriod");
                    sQLiteQueryBuilder.setProjectionMap(periodProjectionMap);
                    cursor = sQLiteQueryBuilder.query(readableDatabase, strArr, str, strArr2, null, null, str2, null);
                    break;
                default:
                    return null;
            }
            return cursor;
        } catch (Exception e) {
            // Any exception during the query is logged with its message, and null is returned.
            AppLog.error("ChinaHolidayProvider", "Exception on query : " + e.getMessage());
            return null;
        } finally {
            Binder.restoreCallingIdentity(clearCallingIdentity);
        }
    }
}
