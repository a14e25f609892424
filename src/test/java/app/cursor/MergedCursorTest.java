/*
 * Exercises MergedCursor over a single secondary cursor, which is a real calendar instance query,
 * a hand-built MatrixCursor, or nothing. After setSecondaryCursor, and then setKey with "UTC", the
 * merged cursor gives the query's rows in order. It can step forward, jump to a position and go
 * back to a row already visited, and it reads begin and end through the MODE_SECOND and MODE_THIRD
 * column indexes. Closing it also closes the query beneath it. With no cursor it reports no rows,
 * no columns and a closed state.
 */
package app.cursor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MergedCursorTest {
    // Instance rows as the agenda query gives them: column 1 time zone, 3 all-day, 7 begin, 8 end.
    private static final String[] COLUMNS = {"_id", "eventTimezone", "x", "allDay", "title", "c5", "c6", "begin", "end"};

    /**
     * Builds an in-memory cursor with the COLUMNS layout, so each row array must give one value
     * per column in that order, nine in all.
     */
    private static MatrixCursor rows(Object[]... rows) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    private static final long HOUR = 3600_000L;
    // The agenda's instance query: event id, title, location, all-day, alarm, colour, rule, begin, end.
    private static final String[] AGENDA_PROJECTION = {"event_id", "title", "eventLocation", "allDay", "hasAlarm",
            "calendar_color", "rrule", "begin", "end"};

    /**
     * Inserts a one-hour event stored in UTC, so the instance it expands to begins at the given
     * time and ends one hour later.
     */
    private static void insertEvent(ContentResolver resolver, long calendarId, String title, long begin) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DTSTART, begin);
        values.put(CalendarContract.Events.DTEND, begin + HOUR);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        resolver.insert(CalendarContract.Events.CONTENT_URI, values);
    }

    @Test
    public void carriesTheQueryRowsToTheScreenInOrder() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues cal = new ContentValues();
        cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Mine");
        cal.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
        cal.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        long calendarId = ContentUris.parseId(resolver.insert(CalendarContract.Calendars.CONTENT_URI, cal));
        // The events are inserted out of time order (12, 9 and 16 hours past day), so the expected
        // order Standup, Lunch, Review can only come from the query's "begin ASC" sort.
        long day = 1_700_006_400_000L;
        insertEvent(resolver, calendarId, "Lunch", day + 12 * HOUR);
        insertEvent(resolver, calendarId, "Standup", day + 9 * HOUR);
        insertEvent(resolver, calendarId, "Review", day + 16 * HOUR);
        // The Instances URI takes the window start and end in milliseconds as two appended path
        // segments; here the window covers 24 hours and holds all three events.
        Uri.Builder range = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(range, day);
        ContentUris.appendId(range, day + 24 * HOUR);
        Cursor query = resolver.query(range.build(), AGENDA_PROJECTION, null, null, "begin ASC");

        MergedCursor merged = new MergedCursor();
        merged.setSecondaryCursor(query);
        merged.setKey("UTC");

        // All three instances fall inside the window, so the merged cursor counts three rows.
        assertEquals(3, merged.getCount());
        assertTrue(merged.moveToFirst());
        assertEquals("Standup", merged.getString(1));
        // Standup begins at day + 9 h, and its one-hour length gives an end of day + 10 h.
        assertEquals(day + 9 * HOUR, merged.getLong(MergedCursor.MODE_SECOND));
        assertEquals(day + 10 * HOUR, merged.getLong(MergedCursor.MODE_THIRD));
        assertTrue(merged.moveToNext());
        assertEquals("Lunch", merged.getString(1));
        assertTrue(merged.moveToPosition(2));
        assertEquals("Review", merged.getString(1));
        // rows once visited are replayed from the cache
        assertTrue(merged.moveToPosition(0));
        assertEquals("Standup", merged.getString(1));

        // Both cursors are checked after closing, which shows the merged cursor passes close
        // through to the query.
        merged.close();
        assertTrue(query.isClosed());
        assertTrue(merged.isClosed());
    }

    @Test
    public void readingBeforeTheFirstRowGivesNoValue() {
        MergedCursor merged = new MergedCursor();
        merged.setSecondaryCursor(rows(new Object[]{1L, "UTC", 0, 0, "A", 0, 0, 1L, 2L}));
        // resetPosition leaves the cursor before the first row, where reads give null for strings
        // and 0 for ints instead of throwing.
        merged.resetPosition();

        assertNull(merged.getString(4));
        assertEquals(0, merged.getInt(4));
    }

    @Test
    public void noQueryMeansNoRows() {
        MergedCursor merged = new MergedCursor();
        // With a null cursor the merged cursor reports zero rows, null column names, -1 for any
        // column, a closed state, and a failed move.
        merged.setSecondaryCursor(null);

        assertEquals(0, merged.getCount());
        assertNull(merged.getColumnNames());
        assertEquals(-1, merged.getColumnIndex("title"));
        assertTrue(merged.isClosed());
        assertFalse(merged.moveToFirst());
    }
}
