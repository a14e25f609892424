/*
 * Runs the event detail screen against a calendar provider filled per test, covering the view,
 * insert and missing-event paths. Rows are written through the content resolver with insert, the
 * activity is built from a view or insert intent, and waitFor keeps idling the main looper until
 * text shows the expected value. The rule is declared first so each test starts with an empty
 * provider and inserts its own rows.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.EditText;
import android.widget.TextView;

import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Takes alternating column/value pairs and stores every value as its string form, so 700 goes
     * in as "700"; an odd count of arguments throws at kv[i + 1]. The new row id is parsed from
     * the returned URI.
     */
    private long insert(Uri uri, Object... kv) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < kv.length; i += 2) {
            values.put((String) kv[i], String.valueOf(kv[i + 1]));
        }
        return ContentUris.parseId(resolver.insert(uri, values));
    }

    /**
     * Polls for about three seconds at most (300 rounds of 10 ms), idling the main looper each
     * round so results posted by background loads reach the views. It returns without failing, so
     * the caller's assert reports the timeout.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Returns an empty string for a missing view, so a poll can run before the layout holds that
     * id.
     */
    private static String text(DetailActivity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void viewShowsTheEventAndInsertSavesANewOne() {
        // Access level 700 is the provider's owner level.
        long calendarId = insert(CalendarContract.Calendars.CONTENT_URI, "calendar_displayName", "Work", "calendar_access_level", 700);
        // The event runs for one hour, 1_893_459_600_000 - 1_893_456_000_000 = 3_600_000 ms.
        long id = insert(CalendarContract.Events.CONTENT_URI, "calendar_id", calendarId, "title", "Review",
                "dtstart", 1_893_456_000_000L, "dtend", 1_893_459_600_000L, "eventTimezone", "UTC");
        DetailActivity view = Robolectric.buildActivity(DetailActivity.class,
                new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id))).setup().get();
        waitFor(() -> text(view, R.id.detail_title).length() > 0);
        assertEquals("Review", text(view, R.id.detail_title));
        assertEquals("Work", text(view, R.id.detail_calendar));

        DetailActivity insert = Robolectric.buildActivity(DetailActivity.class,
                new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)).setup().get();
        // The calendar spinner only gets an adapter once calendars have loaded, and saving before
        // that would have no calendar to use.
        waitFor(() -> ((android.widget.Spinner) insert.findViewById(R.id.edit_calendar)).getAdapter() != null);
        ((EditText) insert.findViewById(R.id.edit_title)).setText("Lunch");
        insert.findViewById(R.id.edit_save).performClick();
        // After a save the same activity switches to showing the saved event, so its detail title
        // turning into the new title marks the save as done.
        waitFor(() -> text(insert, R.id.detail_title).equals("Lunch"));
        try (Cursor c = resolver.query(CalendarContract.Events.CONTENT_URI, new String[]{"_id"}, "title='Lunch'", null, null)) {
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void unknownEventClosesWithAMessage() {
        // Id 99 was never inserted, so the load finds no row.
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class,
                new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, 99))).setup().get();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("The event is no longer available", ShadowToast.getTextOfLatestToast());
    }
}
