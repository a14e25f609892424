/*
 * Reads and writes the calendar settings through a content provider. The URI path picks how a
 * value is returned, and the selection string names the preference key. The values come from the
 * default shared preferences file, which the tests seed directly. Missing keys, batch reads, the
 * update path and rejected requests each get a test.
 */
package com.samsung.android.app.calendar.model.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceProviderTest {
    /**
     * Each request appends a path segment such as PreferenceString, PreferenceBoolean, Preference
     * or Batch.
     */
    private static final String BASE = "content://com.sec.android.calendar.preference/";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    /**
     * Returns column 0 of the first row. A path that yields no cursor would make this throw, so it
     * is used only where a row is expected.
     */
    private String single(String path, String key) {
        try (Cursor c = resolver.query(Uri.parse(BASE + path), null, key, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void storedSettingsAreReadBack() {
        app.getSharedPreferences("com.android.calendar_preferences", 0).edit()
                .putString("preferences_week_start_day", "7").putBoolean("preferences_hide_declined", true).commit();
        assertEquals("7", single("PreferenceString", "preferences_week_start_day"));
        // A stored true comes back as "1" on the boolean path.
        assertEquals("1", single("PreferenceBoolean", "preferences_hide_declined"));
        // Missing keys get their fallbacks.
        assertEquals("-1", single("Preference", "preferences_notification_type_settings"));
        assertEquals("0", single("Preference", "preferences_islam_correction"));
        // An unset boolean reads as "0" rather than yielding no row.
        assertEquals("0", single("PreferenceBoolean", "preferences_show_week_num"));
    }

    @Test
    public void batchReturnsOneRowPerKey() {
        app.getSharedPreferences("com.android.calendar_preferences", 0).edit()
                .putBoolean("preferences_show_week_num", true).commit();
        // The keys go in the selection arguments with no selection string, and one row per key
        // comes back in the same order.
        try (Cursor c = resolver.query(Uri.parse(BASE + "Batch"), null, null,
                new String[]{"preferences_show_week_num", "preferences_default_reminder_contact_birthday"}, null)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            // Column 1 holds the value; here a boolean reads as "true", not the "1" of the
            // PreferenceBoolean path.
            assertEquals("true", c.getString(1));
            c.moveToNext();
            // The unset birthday reminder key falls back to "-9999".
            assertEquals("-9999", c.getString(1));
        }
    }

    @Test
    public void updateWritesWeekStartAndReturnsZero() {
        ContentValues values = new ContentValues();
        values.put("preferences_week_start_day", "2");
        // The provider reports 0 rows even though the value is written, as the next read shows.
        assertEquals(0, resolver.update(Uri.parse(BASE + "Preference"), values, null, null));
        assertEquals("2", single("PreferenceString", "preferences_week_start_day"));
        // The defaults of the settings screen were filled in as well.
        assertTrue(app.getSharedPreferences("com.android.calendar_preferences", 0).contains("preferences_notification_type_settings"));
    }

    @Test
    public void missingSelectionOrUnknownPathGivesNoCursor() {
        // Without a selection there is no key to read, so no cursor comes back.
        assertNull(resolver.query(Uri.parse(BASE + "PreferenceString"), null, null, null, null));
        assertNull(resolver.query(Uri.parse(BASE + "Unknown"), null, "x", null, null));
        // Insert is rejected outright rather than returning null.
        assertThrows(IllegalStateException.class, () -> resolver.insert(Uri.parse(BASE + "Preference"), new ContentValues()));
    }
}
