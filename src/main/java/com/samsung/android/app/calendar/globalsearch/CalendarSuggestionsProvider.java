/*
 * Serves calendar search suggestions as a content provider. query turns a URI into search terms, a
 * limit and a time range, and hands them to SearchQuery, whose cursor goes back to the caller.
 * insert and delete edit a "word" table through a StrokeDbHelper that is fetched lazily under the
 * provider lock and closed and cleared by shutdown. A static UriMatcher gives each URI shape a
 * code that every entry point switches on. Code 4 is the only one insert, delete and getType
 * accept, and query rejects it.
 */
package com.samsung.android.app.calendar.globalsearch;

import a10.UriErrors;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import ej.ContextMapper;

import ik.UriNotifier;

import java.util.ArrayList;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jf.SearchOptions;
import jf.SearchQuery;
import calendar.search.StrokeDbHelper;

import jw.AppTrace;

import qs.Logger;

public class CalendarSuggestionsProvider extends ContentProvider {
    private static final String CAUTHORITY = "com.sec.android.calendar.CalendarSuggestionsProvider";
    private static final String CTAG = "CalendarSuggestionsProvider";
    /**
     * Codes: 1 takes its term from the selection args, 2 from the last path segment, 3 parses
     * several terms from that segment, 5 searches with no terms, and 4 is the word table; an
     * unmatched URI gives NO_MATCH, -1.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    public StrokeDbHelper dbHelper = null;

    static {
        // The trace section opened here is closed by the endSection call in the constructor.
        AppTrace.beginSection("APP_CalendarSuggestionsProvider_init");
        uriMatcher.addURI(CAUTHORITY, "search_suggest_query", 1);
        uriMatcher.addURI(CAUTHORITY, "search_suggest_query/*", 2);
        uriMatcher.addURI(CAUTHORITY, "search_suggest_regex_query/*", 3);
        uriMatcher.addURI(CAUTHORITY, "search_suggest_regex_query", 5);
        uriMatcher.addURI(CAUTHORITY, "word", 4);
    }

    public CalendarSuggestionsProvider() {
        AppTrace.endSection();
    }

    /**
     * Synchronized so that concurrent first calls fetch the helper only once; after shutdown
     * clears the field, the next call fetches it again.
     */
    public final synchronized StrokeDbHelper getDbHelper() {
        if (this.dbHelper == null) {
            this.dbHelper = StrokeDbHelper.getInstance(getContext());
        }
        return this.dbHelper;
    }

    @Override
    public final Bundle call(String str, String str2, Bundle bundle) {
        if (str.equals("getInAppSearchIntent")) {
            Intent intent = new Intent("com.samsung.android.calendar.SEARCH_IN_APP");
            // The intent is limited to this app's package only when a Context is attached; other
            // method names go to the default ContentProvider.call.
            if (getContext() != null) {
                intent.setPackage(getContext().getPackageName());
            }
            intent.putExtra("inAppSearchIntent", true);
            Bundle bundle2 = new Bundle();
            bundle2.putParcelable("inAppSearchIntent", intent);
            return bundle2;
        }
        return super.call(str, str2, bundle);
    }

    @Override
    public final int delete(Uri uri, String str, String[] strArr) {
        // The result is 0 in every case, including when the SQLiteException is logged.
        if (uriMatcher.match(uri) == 4) {
            synchronized (this) {
                // The database stays open after the delete; shutdown closes it.
                try {
                    SQLiteDatabase writableDatabase = getDbHelper().getWritableDatabase();
                    writableDatabase.delete("word", str, strArr);
                } catch (SQLiteException e) {
                    Logger.error(CTAG, "Fail to delete table", e);
                }
            }
            return 0;
        }
        throw new IllegalArgumentException(UriErrors.format(uri, "Unknown URI : "));
    }

    @Override
    public final String getType(Uri uri) {
        if (uriMatcher.match(uri) == 4) {
            return "vnd.android.cursor.dir/stroke";
        }
        throw new IllegalArgumentException(UriErrors.format(uri, "Unknown URI : "));
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        Uri uri2;
        long j8 = -1L;
        if (uriMatcher.match(uri) == 4) {
            synchronized (this) {
                try {
                    SQLiteDatabase writableDatabase = getDbHelper().getWritableDatabase();
                    j8 = writableDatabase.insert("word", (String) null, contentValues);
                    // insert yields -1 on failure. Only a positive row id sends the change
                    // notification and builds the result URI, whose text is just the id; row 42
                    // gives the URI "42".
                    if (j8 > 0) {
                        Optional.ofNullable(getContext()).map(new ContextMapper(13)).ifPresent(new UriNotifier(uri, 20));
                        uri2 = Uri.parse(Long.toString(j8));
                    } else {
                        uri2 = null;
                    }
                } catch (SQLiteException e) {
                    Logger.error(CTAG, "Fail to insert data", e);
                    uri2 = null;
                    j8 = -1;
                }
            }
            return j8 != -1 ? uri2 : null;
        }
        throw new IllegalArgumentException(UriErrors.format(uri, "Unknown URI : "));
    }

    @Override
    public final boolean onCreate() {
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        int match = uriMatcher.match(uri);
        // A missing, negative or unparsable limit reads as 0, which the next step turns into no
        // limit.
        long longParameter = getLongParameter(uri, "limit");
        if (longParameter == 0) {
            longParameter = Long.MAX_VALUE;
        }
        Context context = getContext();
        SQLiteDatabase readableDatabase = getDbHelper().getReadableDatabase();
        SearchQuery instance = new SearchQuery();
        // SearchQuery needs both, so a missing one fails the whole query with
        // IllegalArgumentException.
        if (context == null || readableDatabase == null) {
            throw new IllegalArgumentException("Context or DB is null");
        }
        instance.context = context;
        instance.database = readableDatabase;
        if (match == 1 || match == 2) {
            String lastPathSegment = uri.getLastPathSegment();
            if (match == 1) {
                // For the plain suggest URI the term comes from the first selection argument
                // rather than the path; without arguments there is no term and the result is null.
                lastPathSegment = strArr2 != null && strArr2.length > 0 ? strArr2[0] : null;
            }
            // 63 is '?', and text from the first '?' on is dropped, so "lunch?x" becomes "lunch";
            // a '?' at index 0 is kept because indexOf must be above 0.
            if (lastPathSegment != null && lastPathSegment.indexOf(63) > 0) {
                lastPathSegment = lastPathSegment.substring(0, lastPathSegment.indexOf(63));
            }
            if (TextUtils.isEmpty(lastPathSegment)) {
                return null;
            }
            return instance.search(new String[]{lastPathSegment}, longParameter, 0, 0, (String) null);
        } else if (match == 3) {
            String lastPathSegment2 = uri.getLastPathSegment();
            ArrayList arrayList = new ArrayList();
            // Terms are either written in square brackets or separated by new lines
            if (SearchOptions.parserType == 1) {
                // Each bracket pair yields one term, so "[team][&][lunch]" gives team, &, lunch;
                // text outside the brackets is ignored.
                Matcher matcher = Pattern.compile("\\[([^\\[]+)\\]").matcher(lastPathSegment2);
                while (matcher.find()) {
                    String group = matcher.group();
                    Logger.i("SearchQuery", "regexParser b : " + group);
                    String replaceAll = group.replaceAll("^\\[|\\]$", "");
                    arrayList.add(replaceAll);
                    Logger.i("SearchQuery", "regexParser : " + replaceAll);
                }
                strArr = (String[]) arrayList.toArray(new String[arrayList.size()]);
            } else {
                strArr = lastPathSegment2.split("\n");
            }
            // An "&" between two terms is turned into the AND operator
            if (strArr != null && strArr.length > 0) {
                for (int i8 = 0; i8 < strArr.length; i8++) {
                    // Only odd positions count as operators: in team, &, lunch the & at index 1
                    // becomes AND, while an & at index 0 or 2 stays a search term.
                    if (strArr[i8].equals("&") && i8 % 2 != 0) {
                        strArr[i8] = "AND";
                    }
                }
            }
            // stime and etime read as 0 when absent or invalid; searchfilter may be null.
            return instance.search(strArr, longParameter, getLongParameter(uri, "stime"), getLongParameter(uri, "etime"), uri.getQueryParameter("searchfilter"));
        } else if (match == 5) {
            return instance.search((String[]) null, longParameter, getLongParameter(uri, "stime"), getLongParameter(uri, "etime"), uri.getQueryParameter("searchfilter"));
        } else {
            throw new IllegalArgumentException("Invalid URI parameter: " + uri.getQueryParameterNames());
        }
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        return 0;
    }

    @Override
    public final void shutdown() {
        super.shutdown();
        // Clearing the field makes the next getDbHelper call fetch a helper again instead of
        // reusing the closed one.
        StrokeDbHelper suggestionDbHelper = this.dbHelper;
        if (suggestionDbHelper != null) {
            suggestionDbHelper.close();
            this.dbHelper = null;
        }
    }

    /**
     * Returns the parameter as a non-negative long. Absent, negative and non-numeric values all
     * give 0: "25" gives 25, while "-5" and "abc" give 0.
     */
    public static long getLongParameter(Uri uri, String str) {
        String queryParameter = uri.getQueryParameter(str);
        if (queryParameter != null) {
            try {
                long parseLong = Long.parseLong(queryParameter);
                if (parseLong >= 0) {
                    return parseLong;
                }
            } catch (NumberFormatException unused) {
                return 0;
            }
        }
        return 0;
    }
}
