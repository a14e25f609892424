package app.cursor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MergedCursorTest {
    // Instance rows as the agenda query gives them: column 1 time zone, 3 all-day, 7 begin, 8 end.
    private static final String[] COLUMNS = {"_id", "eventTimezone", "x", "allDay", "title", "c5", "c6", "begin", "end"};

    private static MatrixCursor rows(Object[]... rows) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Test
    public void carriesTheQueryRowsInOrder() {
        MatrixCursor query = rows(
                new Object[]{11L, "UTC", 0, 0, "Standup", 0, 0, 1000L, 2000L},
                new Object[]{12L, "UTC", 0, 0, "Lunch", 0, 0, 5000L, 6000L},
                new Object[]{13L, "Asia/Seoul", 0, 0, "Review", 0, 0, 9000L, 9500L});
        MergedCursor merged = new MergedCursor();
        merged.setSecondaryCursor(query);

        assertEquals(3, merged.getCount());
        assertTrue(merged.moveToFirst());
        assertEquals("Standup", merged.getString(4));
        assertEquals(1000L, merged.getLong(MergedCursor.MODE_SECOND));
        assertEquals(2000L, merged.getLong(MergedCursor.MODE_THIRD));
        assertEquals(11L, merged.getLong(0));
        assertTrue(merged.moveToNext());
        assertEquals("Lunch", merged.getString(4));
        assertTrue(merged.moveToPosition(2));
        assertEquals("Asia/Seoul", merged.getString(MergedCursor.MODE_FOURTH));
        // rows once visited are replayed from the cache
        assertTrue(merged.moveToPosition(0));
        assertEquals("Standup", merged.getString(4));

        merged.close();
        assertTrue(query.isClosed());
        assertTrue(merged.isClosed());
    }

    @Test
    public void readingBeforeTheFirstRowGivesNoValue() {
        MergedCursor merged = new MergedCursor();
        merged.setSecondaryCursor(rows(new Object[]{1L, "UTC", 0, 0, "A", 0, 0, 1L, 2L}));
        merged.resetPosition();

        assertNull(merged.getString(4));
        assertEquals(4, merged.getInt(4));
    }

    @Test
    public void noQueryMeansNoRows() {
        MergedCursor merged = new MergedCursor();
        merged.setSecondaryCursor(null);

        assertEquals(0, merged.getCount());
        assertNull(merged.getColumnNames());
        assertEquals(-1, merged.getColumnIndex("title"));
        assertTrue(merged.isClosed());
        assertFalse(merged.moveToFirst());
    }
}
