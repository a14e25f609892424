/*
 * Stores a day sticker through the sticker content provider, changes it and reads it back by its
 * julianDay. Then checks how an unknown path is handled.
 */
package com.samsung.android.app.calendar.model.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerProviderTest {
    private static final Uri DAY_STICKER = Uri.parse("content://com.samsung.android.calendar.stickers/daySticker");

    @Test
    public void dayStickersAreStoredChangedAndReadBack() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        // Rows are matched by this julianDay in the update and query below.
        values.put("julianDay", 2461392);
        values.put("stickerId", "local_12");
        values.put("stickerIdList", "local_12");
        // The returned URI ends in the new row id, 1 for the first row of a fresh store.
        assertEquals("1", resolver.insert(DAY_STICKER, values).getLastPathSegment());
        ContentValues change = new ContentValues();
        change.put("stickerId", "emoji_3");
        // The update reports exactly one changed row.
        assertEquals(1, resolver.update(DAY_STICKER, change, "julianDay=?", new String[]{"2461392"}));
        try (Cursor c = resolver.query(DAY_STICKER, new String[]{"stickerId"}, "julianDay=?", new String[]{"2461392"}, null)) {
            c.moveToFirst();
            assertEquals("emoji_3", c.getString(0));
        }
        Uri unknown = Uri.parse("content://com.samsung.android.calendar.stickers/other");
        // An unknown path gives a null cursor on query but throws IllegalArgumentException on
        // insert.
        assertNull(resolver.query(unknown, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(unknown, values));
    }
}
