/*
 * Content provider that answers search-suggestion queries from a helper-managed database and
 * stores or removes rows in a word table. A static URI matcher maps five path patterns to codes:
 * query serves four of them, every one except the word path, while getType, insert and delete
 * accept only the word path. Limit, start time, end time and filter values are read from URI query
 * parameters, and missing, non-numeric or negative numbers become 0. The database helper is
 * obtained lazily on first use and released in shutdown.
 */
package com.android.calendar.globalSearch;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import calendar.search.SearchCursorBuilder;
import calendar.search.SearchQueryParser;
import calendar.search.StrokeDbHelper;

/**
 * Provides search suggestions for calendars.
 * This class is used to process the URI for retrieving search suggestions.
 */
public class CalendarSuggestionsProvider extends ContentProvider {

    /**
     * Codes returned by URI_MATCHER; only WORD is accepted by the write methods.
     */
    private static final int SEARCH_SUGGEST = 1;
    private static final int WORD_SEARCH_SUGGEST = 2;
    private static final int SEARCH_REGEX = 3;
    private static final int WORD = 4;
    private static final int SEARCH_REGEX_ALL = 5;

    private static final String CALENDAR_SUGGESTIONS_PROVIDER = "com.sec.android.calendar.CalendarSuggestionsProvider";
    private static final String WORD_TABLE = "word";

    // Parameter keys, values and flags
    private static final String PARAMETER_LIMIT = "limit";
    private static final String PARAMETER_SEARCH_FILTER = "searchfilter";
    private static final String PARAMETER_START_TIME = "stime";
    private static final String PARAMETER_END_TIME = "etime";

    /**
     * Sentinel shared by missing, non-numeric and negative values, so callers cannot tell those
     * apart from a literal 0.
     */
    private static final int PARAMETER_LONG_TYPE_ERROR = 0;

    /**
     * Built once in the static block; URIs matching no pattern give UriMatcher.NO_MATCH and reach
     * query's default branch.
     */
    public static final UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(CALENDAR_SUGGESTIONS_PROVIDER, SearchManager.SUGGEST_URI_PATH_QUERY, SEARCH_SUGGEST);
        // The wildcard matches one path segment, so search_suggest_query/meeting gives
        // WORD_SEARCH_SUGGEST while the bare path gives SEARCH_SUGGEST.
        URI_MATCHER.addURI(CALENDAR_SUGGESTIONS_PROVIDER, SearchManager.SUGGEST_URI_PATH_QUERY + "/*", WORD_SEARCH_SUGGEST);
        URI_MATCHER.addURI(CALENDAR_SUGGESTIONS_PROVIDER, "search_suggest_regex_query/*", SEARCH_REGEX);
        URI_MATCHER.addURI(CALENDAR_SUGGESTIONS_PROVIDER, "search_suggest_regex_query", SEARCH_REGEX_ALL);
        URI_MATCHER.addURI(CALENDAR_SUGGESTIONS_PROVIDER, WORD_TABLE, WORD);
    }

    public StrokeDbHelper databaseHelper = null;

    /**
     * get requested long value from the uri
     *
     * @param uri     uri
     * @param property property
     * @return parsed value
     */
    public static long getLongParameter(Uri uri, String property) {
        // For example, limit=20 returns 20, while limit=-5, limit=abc or no limit at all return 0.
        String result = uri.getQueryParameter(property);
        if (result == null) {
            return PARAMETER_LONG_TYPE_ERROR;
        }
        long retVal;
        try {
            retVal = Long.parseLong(result);
        } catch (NumberFormatException e) {
            //exception case: return 0 for invalid input

            return PARAMETER_LONG_TYPE_ERROR;
        }
        if (retVal < 0) {
            return PARAMETER_LONG_TYPE_ERROR;
        }
        return retVal;

    }

    public static String getStringParameter(Uri uri, String property) {
        return uri.getQueryParameter(property);
    }

    @Override
    public void shutdown() {
        super.shutdown();
        // Cleared after closing so that a later getDatabaseHelper call obtains a helper again.
        if (databaseHelper != null) {
            databaseHelper.close();
            databaseHelper = null;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Synchronized so that concurrent first calls all see a single cached helper.
     */
    public final synchronized StrokeDbHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = StrokeDbHelper.getInstance(getContext());
        }
        return databaseHelper;
    }

    /**
     * Handle incoming queries for Calendar.
     * Do search in the database and return the result cursor.
     *
     * @param uri URI
     * @param projection projection
     * @param selection selection
     * @param selectionArgs selection arguments
     * @param sortOrder sort order
     * @return result cursor
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        // a missing, invalid or zero limit means no limit
        long result = getLongParameter(uri, PARAMETER_LIMIT);
        if (result == PARAMETER_LONG_TYPE_ERROR) {
            result = Long.MAX_VALUE;
        }
        // Stays null when a suggest query has an empty term.
        Cursor cursor =null;
        switch (URI_MATCHER.match(uri)) {
            case SEARCH_SUGGEST:
            case WORD_SEARCH_SUGGEST:
                String query = uri.getLastPathSegment();
                // The bare suggest path carries the term in selectionArgs[0] instead of the path;
                // missing or null args give an empty term.
                if (URI_MATCHER.match(uri) == SEARCH_SUGGEST) {
                    query = (selectionArgs != null && selectionArgs.length > 0 && selectionArgs[0] != null) ? selectionArgs[0] : "";
                }
                // Cuts from a '?' onward only when it is not the first character, so 'lunch?x'
                // becomes 'lunch' while '?x' is kept.
                if (query.indexOf('?') > 0) {
                    query = query.substring(0, query.indexOf('?'));
                }
                // An empty term returns a null cursor rather than an empty one.
                if (!query.isEmpty()) {
                    cursor = new SearchCursorBuilder(getContext(), new String[]{query}, result, getDatabaseHelper().getReadableDatabase()).getResultCursor();
                }
                break;
            case SEARCH_REGEX:
                query = uri.getLastPathSegment();
                String parsedQuery[] = new SearchQueryParser().parse(query);
                if (null != parsedQuery && parsedQuery.length > 0) {
                    for (int i = 0; i < parsedQuery.length; i++) {
                        // Only '&' tokens at odd positions become AND, so [a, &, b] becomes [a,
                        // AND, b] while an '&' at index 0 is left as it is.
                        if (parsedQuery[i].equals("&")) {
                            if (i % 2 != 0)
                                parsedQuery[i] = "AND";
                        }
                    }
                }
                // Missing or invalid times arrive here as 0.
                long sTime = getLongParameter(uri, PARAMETER_START_TIME);
                long eTime = getLongParameter(uri, PARAMETER_END_TIME);
                String word = getStringParameter(uri, PARAMETER_SEARCH_FILTER);
                cursor = new SearchCursorBuilder(getContext(), parsedQuery, sTime, eTime, word, result, getDatabaseHelper().getReadableDatabase()).getResultCursor();
                break;
            case SEARCH_REGEX_ALL:
                sTime = getLongParameter(uri, PARAMETER_START_TIME);
                eTime = getLongParameter(uri, PARAMETER_END_TIME);
                word = getStringParameter(uri, PARAMETER_SEARCH_FILTER);
                // Unlike SEARCH_REGEX, no terms are passed; only time range, filter and limit go
                // to the builder.
                cursor = new SearchCursorBuilder(getContext(), null, sTime, eTime, word, result, getDatabaseHelper().getReadableDatabase()).getResultCursor();
                break;
            default:
                // Unmatched URIs, including the word path, throw; the message lists parameter
                // names, not the path.
                throw new IllegalArgumentException("Invalid URI parameter: " + uri.getQueryParameterNames());
        }

        return cursor;
    }

    /**
     * @param uri URI
     * @return type
     */
    @Override
    public String getType(Uri uri) {
        int match = URI_MATCHER.match(uri);
        if (match == WORD) {
            // Only the word path has a MIME type; every other URI throws.
            return "vnd.android.cursor.dir/stroke";
        }
        throw new IllegalArgumentException("Unknown URI : " + uri);
    }

    /**
     * @param uri URI
     * @param values Content values
     * @return URI
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (URI_MATCHER.match(uri) != WORD) {
            throw new IllegalArgumentException("Unknown URI : " + uri);
        }
        Uri resultUri = null;
        long row_id = -1;
        // Writes are serialized on this provider.
        synchronized (this) {
            try {
                SQLiteDatabase writableDatabase = getDatabaseHelper().getWritableDatabase();
                row_id = writableDatabase.insert(WORD_TABLE, null, values);
                // The change is announced only for a row id above 0, and the returned URI is just
                // that id as text, for example "17".
                if (row_id > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                    resultUri = Uri.parse(Long.toString(row_id));
                }
            } catch (SQLiteException e) {
                // SQLite errors are printed and swallowed, leaving row_id at -1.
                e.printStackTrace();
            }
        }
        // -1 means the insert failed or threw, giving null; a row id of 0 also yields null because
        // resultUri was never set.
        return (row_id != -1) ? resultUri : null;
    }

    /**
     * @param uri URI
     * @param selection selection
     * @param selectionArgs selection arguments
     * @return 0
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (URI_MATCHER.match(uri) != WORD) {
            throw new IllegalArgumentException("Unknown URI : " + uri);
        }
        synchronized (this) {
            try {
                SQLiteDatabase writableDatabase = getDatabaseHelper().getWritableDatabase();
                writableDatabase.delete(WORD_TABLE, selection, selectionArgs);
            } catch (SQLiteException e) {
                // Errors are printed and swallowed, so the caller sees the same return value
                // whether or not the delete succeeded.
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * @param uri URI
     * @param values Content values
     * @param selection selection
     * @param selectionArgs selection arguments
     * @return 0
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
