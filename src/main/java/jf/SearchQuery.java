package jf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import calendar.search.SearchCursorBuilder;

/** One suggestion search over the calendar events and the handwriting word table. */
public class SearchQuery {
    public Context context;
    public SQLiteDatabase database;

    /**
     * Terms may be null (time range and filter only); a 0 start and end mean no range; filter
     * "handwriting" searches the word table alone.
     */
    public Cursor search(String[] terms, long limit, long startMillis, long endMillis, String filter) {
        return new SearchCursorBuilder(context, terms, startMillis, endMillis, filter, limit, database).getResultCursor();
    }
}
