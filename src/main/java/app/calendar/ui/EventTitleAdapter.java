/*
 * Suggests event titles for an autocomplete field from the calendar provider's Events table.
 * runQueryOnBackgroundThread stores the typed text in queryText, escapes LIKE wildcards with a
 * backtick, and queries titles that start with it, newest _id first. buildUniqueTitles then folds
 * that result into a MatrixCursor of at most four titles that differ ignoring case. bindView uses
 * the stored queryText to highlight the match in each row, and getCount caps the list at four
 * rows.
 */
package app.calendar.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.android.calendar.event.EventViewUtils;
import com.samsung.android.calendar.R;

import app.theme.ThemeColorResolver;

import java.util.Iterator;
import java.util.TreeMap;

public class EventTitleAdapter extends ResourceCursorAdapter {
    /**
     * Column order matters: getTitle reads index 1, the title.
     */
    public static final String[] PROJECTION = {Events._ID, Events.TITLE};
    public final ContentResolver resolver;
    /**
     * Raw, unescaped text of the latest query, written by runQueryOnBackgroundThread and read by
     * bindView for highlighting.
     */
    public String queryText;
    public int highlightColor;

    public EventTitleAdapter(Context context) {
        super(context, R.layout.simple_list_item_1, null, 0);
        this.resolver = context.getContentResolver();
        this.highlightColor =
                ThemeColorResolver.resolveColor(context, R.color.primary_dark);
    }

    public static String getTitle(Cursor cursor) {
        return cursor.getString(1);
    }

    public void bindView(View view, Context context, Cursor cursor) {
        TextView tv = (TextView) view;
        tv.setTextColor(context.getColor(R.color.common_autocomplete_text_color));
        tv.setText(EventViewUtils.highlightMatch(this.convertToString(cursor),
                this.queryText.replaceAll("`_", "_"),
                this.highlightColor, context));
    }

    public final String convertToString(Cursor cursor) {
        return getTitle(cursor);
    }

    /**
     * Keeps the first row seen for each trimmed title, compared ignoring case, and stops once four
     * titles are held. With the _id DESC sort, the newest event wins. Output follows TreeMap
     * order, not _id order: "Lunch", "lunch ", "Gym" gives Gym, Lunch.
     */
    public final Cursor buildUniqueTitles(Cursor cursor) {
        TreeMap rowMap =
                new TreeMap(String.CASE_INSENSITIVE_ORDER);
        int columnCount = cursor.getColumnCount();
        // Rewinds so moveToNext starts at row 0 even if the cursor was moved earlier.
        cursor.moveToPosition(-1);

        // One buffer is reused for every row, so the clone below is needed, or every map entry
        // would share the last row's values.
        String[] row = new String[columnCount];

        while (rowMap.size() < 4 && cursor.moveToNext()) {
            String title = getTitle(cursor).trim();

            if (!rowMap.containsKey(title)) {
                for (int col = 0; col < columnCount; ++col) {
                    row[col] = cursor.getString(col);
                }

                rowMap.put(title, row.clone());
            }
        }

        MatrixCursor uniqueCursor = new MatrixCursor(PROJECTION);
        Iterator iterator = rowMap.values().iterator();

        while (true) {
            if (!iterator.hasNext()) {
                // On an empty result moveToFirst returns false, but the empty cursor is still
                // returned.
                uniqueCursor.moveToFirst();
                return uniqueCursor;
            }

            String[] rowData =
                    (String[]) iterator.next();
            uniqueCursor.addRow(rowData);
        }
    }

    public int getCount() {
        // Same limit of four as buildUniqueTitles.
        return Math.min(4, super.getCount());
    }

    public Cursor runQueryOnBackgroundThread(CharSequence name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        } else {
            queryText = (name == null ? "" : name.toString());
            // The backtick is doubled first, so the escapes added for _ and % are not escaped
            // again. For "50%_a": "50%`_a", then "50`%`_a", then "50`%`_a%" for a prefix match.
            String suffix = name == null ? "" : queryText.replace("`", "``").replace("_", "`_")
                    .replace("%", "`%") + "%";
            if (suffix.isEmpty()) {
                return null;
            } else {
                System.currentTimeMillis();

                Cursor unique = null;
                Cursor cursor = null;
                // The finally block closes the provider cursor. The rows were already copied into
                // the MatrixCursor, so the returned cursor stays usable.
                try {
                    cursor = resolver.query(Events.CONTENT_URI,
                            PROJECTION,
                            "title LIKE ? ESCAPE '`' AND calendar_access_level!=200 AND deleted!=1 AND contact_id is null",
                            new String[]{suffix},
                            Events._ID + " DESC");

                    if (cursor != null) {
                        unique = this.buildUniqueTitles(cursor);
                        System.currentTimeMillis();
                        name.toString();
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                return unique;
            }
        }
    }
}
