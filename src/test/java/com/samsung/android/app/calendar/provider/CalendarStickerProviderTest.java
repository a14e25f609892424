/*
 * Runs the sticker content provider under Robolectric against the calendar database that the rule
 * supplies, and checks its two query paths. Each query registers the provider at its authority and
 * passes the requested ids as selection arguments. The assertions read column 0 as the id, column
 * 1 as image bytes and column 2 as a display label. Preloaded stickers come from files and code
 * points, and conference rows come from event fields.
 */
package com.samsung.android.app.calendar.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.ExtendedProperties;

import com.samsung.android.calendar.CalendarProviderRule;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarStickerProviderTest {
    private static final String AUTHORITY = "com.samsung.android.calendar.eventsticker";

    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    /**
     * Registers the provider again before every query. The ids go in as selectionArgs, not as a
     * selection string, and projection, selection and sort order are all null.
     */
    private Cursor query(String path, String... ids) {
        Robolectric.setupContentProvider(CalendarStickerProvider.class, AUTHORITY);
        return RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://" + AUTHORITY + "/" + path), null, null, ids, null);
    }

    @Test
    public void preloadGivesLocalStickersThenEmojisAndSkipsUnknownIds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Writes a real 4x4 PNG into files/stickers so that local_party_hat has an image to load.
        // local_gone gets no file.
        File folder = new File(app.getFilesDir(), "stickers");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "local_party_hat.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Four ids go in but two rows come back: local_gone has no file, and other has neither
        // prefix. Local rows come before emoji rows even though the emoji id is requested first.
        try (Cursor c = query("preload_sticker", "emoji_1f600", "local_party_hat", "local_gone", "other")) {
            assertEquals(2, c.getCount());
            c.moveToNext();
            assertEquals("local_party_hat", c.getString(0));
            // The local label is the id with the local_ prefix dropped and underscores turned into
            // spaces, so local_party_hat gives local party hat.
            assertEquals("local party hat", c.getString(2));
            c.moveToNext();
            assertEquals("emoji_1f600", c.getString(0));
            // The emoji label is the character whose code point is the hex after emoji_, so
            // emoji_1f600 yields Character.toChars(0x1f600). It still carries a non-empty image
            // blob.
            assertEquals(new String(Character.toChars(0x1f600)), c.getString(2));
            assertTrue(c.getBlob(1).length > 0);
        }
        // With no ids at all the query returns null rather than an empty cursor.
        assertNull(query("preload_sticker"));
    }

    @Test
    public void conferenceRowsPreferConferenceThenWalletThenSticker() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues cal = new ContentValues();
        cal.put(Calendars.ACCOUNT_NAME, "me");
        cal.put(Calendars.ACCOUNT_TYPE, "LOCAL");
        resolver.insert(Calendars.CONTENT_URI, cal);
        for (String organizer : new String[]{"me", "local.samsungapps.samsungwallet", "me", "me"}) {
            ContentValues e = new ContentValues();
            e.put(Events.CALENDAR_ID, 1);
            e.put(Events.TITLE, "E");
            e.put(Events.DTSTART, 1_797_584_400_000L);
            e.put(Events.DTEND, 1_797_588_000_000L);
            e.put(Events.EVENT_TIMEZONE, "UTC");
            e.put(Events.ORGANIZER, organizer);
            resolver.insert(Events.CONTENT_URI, e);
        }
        ContentValues p = new ContentValues();
        p.put(ExtendedProperties.EVENT_ID, 1);
        p.put(ExtendedProperties.NAME, "hangoutLink");
        p.put(ExtendedProperties.VALUE, "https://meet.example/abc");
        // The extended property is inserted as a sync adapter for the calendar's account, using
        // caller_is_syncadapter plus the account name and type query parameters.
        resolver.insert(ExtendedProperties.CONTENT_URI.buildUpon().appendQueryParameter("caller_is_syncadapter", "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, "me").appendQueryParameter(Calendars.ACCOUNT_TYPE, "LOCAL").build(), p);
        ContentValues sticker = new ContentValues();
        sticker.put("secExtra4", "emoji_1f382");
        // Sets the sticker column on event 3 only, by updating its row URI.
        resolver.update(Uri.withAppendedPath(Events.CONTENT_URI, "3"), sticker, null, null);

        try (Cursor c = query("conference_sticker", "1", "2", "3", "4")) {
            assertEquals(4, c.getCount());
            // Expected labels in id order. The link wins for event 1, the organizer for event 2
            // and the sticker character for event 3. Event 4 gets an empty label and, per the blob
            // check, no image bytes.
            String[] expected = {"Google Meet", "Samsung Wallet", new String(Character.toChars(0x1f382)), ""};
            for (int i = 0; i < 4; i++) {
                c.moveToNext();
                // Rows come back in the requested id order, with the event id in column 0.
                assertEquals(i + 1, c.getLong(0));
                assertEquals(expected[i], c.getString(2));
                assertEquals(i < 3, c.getBlob(1).length > 0);
            }
        }
    }
}
