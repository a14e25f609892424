/*
 * Runs one LIKE query on the calendar events for each keyword and gathers the matches into a
 * single list of rows in SearchResult column order. After each keyword's query, it logs that
 * keyword and its hit count.
 */
package searchrequest;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.CalendarContract.Events;

import java.util.ArrayList;
import java.util.List;

/** One device-search request: events whose title, description or place hold a keyword, up to a limit. */
public class SearchRequest {
    static final String[] PROJECTION = {Events._ID, Events.TITLE, Events.DTSTART, Events.DTEND, Events.ALL_DAY,
            Events.EVENT_LOCATION};

    final Context context;
    final int offset;
    final int limit;
    final SQLiteDatabase log;

    SearchRequest(Context context, int offset, int limit, SQLiteDatabase log) {
        this.context = context;
        this.offset = offset;
        this.limit = limit;
        this.log = log;
    }

    /** Result rows (as SearchResult columns) for each keyword; a blank keyword finds nothing. Each search is logged. */
    public List<Object[]> getResults(String[] keywords) {
        List<Object[]> rows = new ArrayList<>();
        for (String keyword : keywords) {
            if (keyword == null || keyword.trim().isEmpty()) {
                continue;
            }
            // The trimmed keyword is matched anywhere in the text: "gym" becomes "%gym%".
            String like = "%" + keyword.trim() + "%";
            int found = 0;
            try (Cursor cursor = context.getContentResolver().query(Events.CONTENT_URI, PROJECTION,
                    Events.DELETED + "=0 AND (" + Events.TITLE + " LIKE ? OR " + Events.DESCRIPTION + " LIKE ? OR "
                            + Events.EVENT_LOCATION + " LIKE ?)", new String[]{like, like, like}, Events.DTSTART + " ASC")) {
                if (cursor != null) {
                    // This skips offset rows. With offset 2 the cursor rests at position 1, so the
                    // first moveToNext reads row 2. With offset 0 it rests before the first row.
                    cursor.moveToPosition(offset - 1);
                }
                // limit counts the rows of all keywords together. Once it is reached, later
                // keywords are still queried and logged, but with 0 hits.
                while (cursor != null && cursor.moveToNext() && rows.size() < limit) {
                    long id = cursor.getLong(0);
                    // The order here must match SearchResult.COLUMNS, with the event's content URI
                    // as the last value.
                    rows.add(new Object[]{id, cursor.getString(1), cursor.getLong(2), cursor.getLong(3),
                            cursor.getInt(4), cursor.getString(5),
                            ContentUris.withAppendedId(Events.CONTENT_URI, id).toString()});
                    found++;
                }
            }
            // The untrimmed keyword is logged, and only when a writable log was given; found
            // counts this keyword's added rows.
            if (log != null && !log.isReadOnly()) {
                ContentValues values = new ContentValues();
                values.put("keyword", keyword);
                values.put("time", System.currentTimeMillis());
                values.put("hits", found);
                log.insert("search_log", null, values);
            }
        }
        return rows;
    }
}
