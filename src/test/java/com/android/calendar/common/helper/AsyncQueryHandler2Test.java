/*
 * Checks that AsyncQueryHandler2 runs inserts, updates and queries against calendar provider URIs
 * and hands each result to its completion callback. The provider comes from CalendarProviderRule.
 * Each test subclasses the handler and overrides only the callbacks it expects. Those callbacks
 * store their arguments in the shared done field, and await pumps the main looper until that field
 * is set. A failing operation is expected to reach its callback with zero rows or a null cursor
 * rather than throw.
 */
package com.android.calendar.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AsyncQueryHandler2Test {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by whichever callback fires, holding the token, the cookie and the result, or a subset
     * of them. Null means no answer has arrived yet, so a test must reset it before starting a
     * second operation.
     */
    private Object[] done;

    /**
     * Polls up to 200 times, running pending main-looper messages and then sleeping 10 ms each
     * round. A worker therefore has roughly two seconds to post its answer back before the
     * assertion below fails.
     */
    private void await() {
        for (int i = 0; i < 200 && done == null; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rethrown as an assertion failure because the test methods that call await
                // declare no checked exceptions.
                throw new AssertionError(e);
            }
        }
        assertNotNull("no answer from the worker", done);
    }

    @Test
    public void anInsertThenAQueryComeBackOnTheCallersThread() {
        AsyncQueryHandler2 handler = new AsyncQueryHandler2(context) {
            @Override
            public void onInsertComplete(int token, Object cookie, Uri uri) {
                done = new Object[]{token, cookie, uri};
            }

            @Override
            public void onQueryComplete2(int token, Object cookie, Cursor cursor) {
                done = new Object[]{token, cookie, cursor};
            }
        };
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Work");
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        handler.startInsert(7, "cookie", CalendarContract.Calendars.CONTENT_URI, values, 0);
        await();
        assertEquals(7, done[0]);
        assertEquals("cookie", done[1]);
        assertNotNull(done[2]);

        // Cleared so that await waits for the query's callback instead of returning at once on the
        // insert's stored answer.
        done = null;
        handler.startQuery2(8, null, CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars.CALENDAR_DISPLAY_NAME}, null, null, null);
        await();
        // Exactly one row is expected because only the calendar inserted above exists;
        // try-with-resources closes the cursor the callback handed over.
        try (Cursor cursor = (Cursor) done[2]) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Work", cursor.getString(0));
        }
    }

    @Test
    public void aFailedUpdateReportsNoRowsChanged() {
        AsyncQueryHandler2 handler = new AsyncQueryHandler2(context) {
            @Override
            public void onUpdateComplete(int token, Object cookie, int result) {
                done = new Object[]{token, result};
            }
        };
        // An unknown path under the calendar authority cannot be updated, and the handler must
        // report 0 rows through the callback instead of letting the error escape.
        handler.startUpdate(3, null, Uri.parse("content://com.android.calendar/unknown"), new ContentValues(),
                null, null, 0);
        await();
        assertEquals(0, done[1]);
    }

    @Test
    public void aFailedQueryGivesNoCursor() {
        AsyncQueryHandler2 handler = new AsyncQueryHandler2(context) {
            @Override
            public void onQueryComplete2(int token, Object cookie, Cursor cursor) {
                done = new Object[]{token, cursor};
            }
        };
        // The same unknown path for a query must arrive at onQueryComplete2 with a null cursor.
        handler.startQuery2(4, null, Uri.parse("content://com.android.calendar/unknown"), null, null, null, null);
        await();
        assertNull(done[1]);
    }
}
