/*
 * Builds search suggestions in a MatrixCursor: matching events from the calendar provider,
 * earliest start first, then words from the local word table, with both searches stopping once the
 * cursor holds limit rows. Each term becomes a LIKE pattern, and events can also be limited to
 * those overlapping a time range.
 */
package jf;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.CalendarContract.Events;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One suggestion search: events whose title, description or place hold the terms (terms joined by
 * "AND" must all match, others any), within an optional time range, then the handwriting words
 * that hold them. Rows have the search-suggestion columns.
 */
public class SearchQuery {
    /**
     * Both searches fill these eight columns by position; word rows put region in suggest_text_2
     * and photo in suggest_icon_1.
     */
    public static final String[] SUGGEST_COLUMNS = {"_id", "suggest_text_1", "suggest_text_2", "suggest_intent_data",
            "suggest_extra_flags", "suggest_icon_1", "suggest_ink_data", "suggest_text_5"};
    static final String[] EVENT_COLUMNS = {Events._ID, Events.TITLE, Events.DTSTART, Events.DTEND, Events.ALL_DAY,
            Events.DISPLAY_COLOR};

    public Context context;
    public SQLiteDatabase database;

    /**
     * Terms may be null (time range and filter only); a 0 start and end mean no range; filter
     * "handwriting" (any case) searches the word table alone.
     */
    public Cursor search(String[] terms, long limit, long startMillis, long endMillis, String filter) {
        MatrixCursor result = new MatrixCursor(SUGGEST_COLUMNS);
        // equalsIgnoreCase returns false for a null filter, so both searches run.
        if (!"handwriting".equalsIgnoreCase(filter)) {
            searchEvents(result, terms, limit, startMillis, endMillis);
        }
        searchWords(result, terms, limit);
        return result;
    }

    private void searchEvents(MatrixCursor result, String[] terms, long limit, long startMillis, long endMillis) {
        StringBuilder where = new StringBuilder(Events.DELETED + "=0");
        List<String> args = new ArrayList<>();
        // The range applies only when both bounds are positive: an event overlaps when it starts
        // before end and its DTEND, or LAST_DATE when DTEND is null, is at or after start; a null
        // LAST_DATE also matches.
        if (startMillis > 0 && endMillis > 0) {
            where.append(" AND " + Events.DTSTART + "<? AND (" + Events.DTEND + ">=? OR (" + Events.DTEND
                    + " IS NULL AND (" + Events.LAST_DATE + " IS NULL OR " + Events.LAST_DATE + ">=?)))");
            args.add(String.valueOf(endMillis));
            args.add(String.valueOf(startMillis));
            args.add(String.valueOf(startMillis));
        }
        StringBuilder match = new StringBuilder();
        String joiner = "";
        for (String term : terms == null ? new String[0] : terms) {
            // AND binds only its neighbours: {"a","AND","b","c"} yields (a) AND (b) OR (c), which
            // SQL reads as ((a) AND (b)) OR (c); a blank term in between keeps the pending AND.
            if ("AND".equals(term)) {
                joiner = " AND ";
                continue;
            }
            if (term.trim().isEmpty()) {
                continue;
            }
            match.append(match.length() == 0 ? "" : joiner.isEmpty() ? " OR " : joiner);
            match.append("(" + Events.TITLE + " LIKE ? OR " + Events.DESCRIPTION + " LIKE ? OR " + Events.EVENT_LOCATION
                    + " LIKE ?)");
            // Each term is trimmed and bound three times as %term%; any % or _ inside it still
            // acts as a wildcard.
            String like = "%" + term.trim() + "%";
            args.add(like);
            args.add(like);
            args.add(like);
            joiner = "";
        }
        if (match.length() > 0) {
            where.append(" AND (").append(match).append(')');
        }
        String allDay = context.getString(com.samsung.android.calendar.R.string.search_all_day);
        try (Cursor cursor = context.getContentResolver().query(Events.CONTENT_URI, EVENT_COLUMNS, where.toString(),
                args.toArray(new String[0]), Events.DTSTART + " ASC")) {
            while (cursor != null && cursor.moveToNext() && result.getCount() < limit) {
                long id = cursor.getLong(0);
                boolean isAllDay = cursor.getInt(4) == 1;
                // All-day events are formatted in UTC so their date does not shift with the local
                // zone.
                int flags = isAllDay ? DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_UTC
                        : DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME;
                // suggest_ink_data carries all terms joined by spaces, AND included.
                result.addRow(new Object[]{id, cursor.getString(1),
                        DateUtils.formatDateRange(context, cursor.getLong(2), cursor.getLong(3), flags),
                        ContentUris.withAppendedId(Events.CONTENT_URI, id), 0, cursor.getInt(5),
                        terms == null ? null : String.join(" ", terms), isAllDay ? allDay : null});
            }
        }
    }

    private void searchWords(MatrixCursor result, String[] terms, long limit) {
        // Each term queries the word table separately, so a word matching two terms is added
        // twice; once limit is reached the remaining terms are skipped.
        if (database == null || terms == null) {
            return;
        }
        for (String term : terms) {
            if ("AND".equals(term) || term.trim().isEmpty() || result.getCount() >= limit) {
                continue;
            }
            try (Cursor cursor = database.query("word", new String[]{"_id", "word", "region", "photo"}, "word LIKE ?",
                    new String[]{"%" + term.trim() + "%"}, null, null, "word")) {
                while (cursor.moveToNext() && result.getCount() < limit) {
                    result.addRow(new Object[]{cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                            null, 0, cursor.getString(3), term, null});
                }
            }
        }
    }
}
