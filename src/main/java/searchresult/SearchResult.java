/*
 * Gathers the row arrays for one query and turns them into a MatrixCursor with fixed columns.
 */
package searchresult;

import android.database.Cursor;
import android.database.MatrixCursor;

import java.util.ArrayList;
import java.util.List;

/** The rows an app gives the device search for one keyword. */
public class SearchResult {
    /**
     * Each row must hold these seven values in this order.
     */
    public static final String[] COLUMNS = {"_id", "title", "begin", "end", "all_day", "location", "uri"};

    public final String query;
    public final List<Object[]> rows = new ArrayList<>();

    public SearchResult(String query) {
        this.query = query;
    }

    public void add(Object[] row) {
        rows.add(row);
    }

    public Cursor toCursor() {
        // The row count sets the cursor's starting capacity; rows keep the order they were added
        // in.
        MatrixCursor cursor = new MatrixCursor(COLUMNS, rows.size());
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }
}
