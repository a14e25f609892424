/*
 * Builds a selection for the calendar provider's Events table from a SearchFilter and reads the
 * matching rows into EventHit objects, sorted by start. Each placeholder and its argument are
 * appended in the same pass, so their order stays aligned. listFrom shares the projection and the
 * row reader.
 */
package rf;

import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract.Events;

import java.util.ArrayList;
import java.util.List;

import bp.SearchFilter;

/** Finds the events that match a search filter: keyword in title, description or place; calendars, colours, stickers. */
public class SearchRepository {
    /**
     * read takes columns by index, so this order must match it.
     */
    static final String[] PROJECTION = {Events._ID, Events.TITLE, Events.DTSTART, Events.DTEND, Events.ALL_DAY,
            Events.EVENT_LOCATION, Events.CALENDAR_ID};

    public Object context;

    public SearchRepository(Context context) {
        this.context = context;
    }

    /** Matching events by start time; a filter without keyword and without any other condition finds nothing. */
    public List<EventHit> search(SearchFilter filter) {
        List<EventHit> hits = new ArrayList<>();
        if (filter == null || filter.isEmpty()) {
            return hits;
        }
        StringBuilder where = new StringBuilder(Events.DELETED + "=0");
        List<String> args = new ArrayList<>();
        if (filter.query != null && !filter.query.trim().isEmpty()) {
            // The trimmed keyword is wrapped in % so it matches anywhere in the text; the same
            // argument fills all three placeholders.
            String like = "%" + filter.query.trim() + "%";
            where.append(" AND (" + Events.TITLE + " LIKE ? OR " + Events.DESCRIPTION + " LIKE ? OR "
                    + Events.EVENT_LOCATION + " LIKE ?)");
            args.add(like);
            args.add(like);
            args.add(like);
        }
        // Empty lists add no condition. For example, query "gym" with calendars 3 and 5 gives
        // deleted=0 AND (title LIKE ? OR description LIKE ? OR eventLocation LIKE ?) AND
        // calendar_id IN (?,?), with arguments %gym% three times, then 3 and 5.
        appendIn(where, args, Events.CALENDAR_ID, filter.calendarIds);
        // An event matches by its own colour or, when it has none, by its calendar's colour. Both
        // IN lists use the same values, so those values are added to the arguments twice.
        if (!filter.colors.isEmpty()) {
            where.append(" AND (");
            appendList(where, args, Events.EVENT_COLOR, filter.colors);
            where.append(" OR (" + Events.EVENT_COLOR + " IS NULL AND ");
            appendList(where, args, Events.CALENDAR_COLOR, filter.colors);
            where.append("))");
        }
        appendIn(where, args, "sticker_type", filter.stickers);
        try (Cursor cursor = ((Context) context).getContentResolver().query(Events.CONTENT_URI, PROJECTION,
                where.toString(), args.toArray(new String[0]), Events.DTSTART + " ASC")) {
            // A null cursor yields an empty list.
            while (cursor != null && cursor.moveToNext()) {
                hits.add(read(cursor));
            }
        }
        return hits;
    }

    private static void appendIn(StringBuilder where, List<String> args, String column, List<?> values) {
        if (!values.isEmpty()) {
            where.append(" AND ");
            appendList(where, args, column, values);
        }
    }

    private static void appendList(StringBuilder where, List<String> args, String column, List<?> values) {
        where.append(column).append(" IN (");
        for (int i = 0; i < values.size(); i++) {
            where.append(i == 0 ? "?" : ",?");
            // Every value is bound as its string form.
            args.add(String.valueOf(values.get(i)));
        }
        where.append(')');
    }

    /** Every event that starts on or after the given time, for choosing one. */
    public List<EventHit> listFrom(long fromMillis) {
        List<EventHit> hits = new ArrayList<>();
        try (Cursor cursor = ((Context) context).getContentResolver().query(Events.CONTENT_URI, PROJECTION,
                Events.DELETED + "=0 AND " + Events.DTSTART + ">=?", new String[]{String.valueOf(fromMillis)},
                Events.DTSTART + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                hits.add(read(cursor));
            }
        }
        return hits;
    }

    private static EventHit read(Cursor cursor) {
        return new EventHit(cursor.getLong(0), cursor.getString(1), cursor.getLong(2),
                cursor.isNull(3) ? cursor.getLong(2) : cursor.getLong(3), cursor.getInt(4) == 1,
                cursor.getString(5), cursor.getLong(6));
    }
}
