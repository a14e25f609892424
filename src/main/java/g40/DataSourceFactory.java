/*
 * Answers the filters a search offers by querying the calendar provider through the context's
 * content resolver. calendars() returns id, display name and colour rows, colors() returns the
 * distinct display colours of events not marked deleted, and stickers() returns the distinct
 * sticker values of such events. Each method runs its own query, closes its cursor with
 * try-with-resources and builds a new list. The includeHidden flag fixed at creation affects only
 * the calendar query.
 */
package g40;

import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Reads what a search can be narrowed by: the calendars, the colours of the events and their stickers. */
public class DataSourceFactory {
    /** One calendar to choose. */
    public static class CalendarChoice {
        public final long id;
        public final String name;
        public final int color;

        /**
         * Not public, so code outside this package gets choices only from calendars().
         */
        CalendarChoice(long id, String name, int color) {
            this.id = id;
            this.name = name;
            this.color = color;
        }
    }

    public final Context context;
    public final boolean includeHidden;

    private DataSourceFactory(Context context, boolean includeHidden) {
        this.context = context;
        this.includeHidden = includeHidden;
    }

    /** A source over the shown calendars, or over all of them with includeHidden. */
    public static DataSourceFactory create(Context context, boolean includeHidden) {
        return new DataSourceFactory(context, includeHidden);
    }

    public List<CalendarChoice> calendars() {
        List<CalendarChoice> list = new ArrayList<>();
        // Rows come back sorted by calendar id; with includeHidden the selection is null and every
        // calendar row is read, otherwise only rows with VISIBLE equal to 1.
        try (Cursor cursor = context.getContentResolver().query(Calendars.CONTENT_URI,
                new String[]{Calendars._ID, Calendars.CALENDAR_DISPLAY_NAME, Calendars.CALENDAR_COLOR},
                includeHidden ? null : Calendars.VISIBLE + "=1", null, Calendars._ID)) {
            // A null cursor leaves the list empty; column indexes follow the projection, 0 the id,
            // 1 the display name, 2 the colour.
            while (cursor != null && cursor.moveToNext()) {
                list.add(new CalendarChoice(cursor.getLong(0), cursor.getString(1), cursor.getInt(2)));
            }
        }
        return list;
    }

    /** The distinct colours events show in: their own, else their calendar's. */
    public List<Integer> colors() {
        // A LinkedHashSet drops repeated colours but keeps the order rows arrive in, so ten events
        // of one calendar with no colour of their own add one entry.
        Set<Integer> colors = new LinkedHashSet<>();
        try (Cursor cursor = context.getContentResolver().query(Events.CONTENT_URI,
                new String[]{Events.EVENT_COLOR, Events.CALENDAR_COLOR}, Events.DELETED + "=0", null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // EVENT_COLOR is null when an event has no colour of its own; such a row adds its
                // calendar's colour C instead.
                colors.add(cursor.isNull(0) ? cursor.getInt(1) : cursor.getInt(0));
            }
        }
        return new ArrayList<>(colors);
    }

    /** The distinct stickers events carry. */
    public List<String> stickers() {
        Set<String> stickers = new LinkedHashSet<>();
        try (Cursor cursor = context.getContentResolver().query(Events.CONTENT_URI,
                new String[]{"sticker_type"}, Events.DELETED + "=0 AND sticker_type>0", null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                stickers.add(cursor.getString(0));
            }
        }
        return new ArrayList<>(stickers);
    }
}
