/*
 * Drives DetailActivity, the event editor, under Robolectric with a fake calendar provider. A row
 * is tapped, and the picker is built from the intent the editor started. Its result intent is
 * delivered back with receiveResult, then the event is saved and read back from the provider.
 * newEvent and saved frame each test: newEvent inserts a writable calendar and waits for the
 * editor to load it, and saved presses save and waits for the event's page. The location picker's
 * database is forgotten before and after each test.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;

import com.samsung.android.app.calendar.commonlocationpicker.location.LocationActivity;
import com.samsung.android.app.calendar.commonlocationpicker.location.LocationActivityTest;
import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.OutsideApps;
import com.samsung.android.calendar.R;
import com.samsung.android.calendar.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The event editor's sticker and location rows: each opens its picker, the picked sticker or place
 * is saved with the event (sticker_type, eventLocation with latitude/longitude) and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityPickersTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    @Before
    public void setUp() throws Exception {
        LocationActivityTest.forgetDatabase();
    }

    @After
    public void tearDown() throws Exception {
        LocationActivityTest.forgetDatabase();
    }

    private DetailActivity newEvent(String title) {
        ContentValues values = new ContentValues();
        values.put("calendar_displayName", "Work");
        // Access level 700 is CalendarContract's owner level, so the editor can save into this
        // calendar.
        values.put("calendar_access_level", 700);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, values);
        // An insert action on the events URI opens the editor for a new event.
        DetailActivity editor = Robolectric.buildActivity(DetailActivity.class,
                new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)).setup().get();
        // The calendar spinner gets its adapter once calendars are loaded. The title is typed only
        // after that.
        Waits.waitFor(() -> ((Spinner) editor.findViewById(R.id.edit_calendar)).getAdapter() != null);
        ((EditText) editor.findViewById(R.id.edit_title)).setText(title);
        return editor;
    }

    private static Cursor saved(DetailActivity editor, String... columns) {
        // The title is captured before saving, because the wait below compares the event page's
        // title to it.
        String title = ((EditText) editor.findViewById(R.id.edit_title)).getText().toString().trim();
        editor.findViewById(R.id.edit_save).performClick();
        // saved once the event's page shows the row as stored (an edited event's page is there before)
        Waits.waitFor(() -> editor.findViewById(R.id.detail_title) instanceof android.widget.TextView
                && title.contentEquals(((android.widget.TextView) editor.findViewById(R.id.detail_title)).getText()));
        // Queries all events with no filter and takes the first row; each test here stores a
        // single event. The caller closes the cursor.
        Cursor c = editor.getContentResolver().query(CalendarContract.Events.CONTENT_URI, columns, null, null, null);
        assertTrue(c.moveToFirst());
        return c;
    }

    @Test
    public void aStickerPickedInTheEditorIsStoredWithTheEventAndShown() {
        DetailActivity editor = newEvent("Team lunch");
        editor.findViewById(R.id.edit_sticker).performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(StickerPickerActivity.class.getName(), started.intent.getComponent().getClassName());
        // The picker is sent the event's titles, with the typed title first.
        assertEquals("Team lunch", started.intent.getStringArrayListExtra("titles").get(0));

        // The picker is built from the editor's own launch intent, as the system would start it.
        StickerPickerActivity picker = Robolectric.buildActivity(StickerPickerActivity.class, started.intent).setup().get();
        GridView grid = picker.findViewById(R.id.sticker_grid_layout);
        Waits.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // Grid position 4 is stored as sticker_type 5 and shown with content description local_5.
        grid.performItemClick(null, 4, 4);
        Shadows.shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());

        try (Cursor c = saved(editor, "sticker_type")) {
            assertEquals(5, c.getInt(0));
        }
        Waits.waitFor(() -> editor.findViewById(R.id.detail_sticker) != null);
        assertEquals("local_5", editor.findViewById(R.id.detail_sticker).getContentDescription());
    }

    @Test
    public void anEditedEventKeepsItsStickerAndPlace() {
        ContentValues values = new ContentValues();
        values.put("calendar_displayName", "Work");
        values.put("calendar_access_level", 700);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, values);
        values = new ContentValues();
        values.put("calendar_id", 1);
        values.put("title", "Review");
        // A one-hour event: dtend is 3,600,000 ms after dtstart.
        values.put("dtstart", 1_893_456_000_000L);
        values.put("dtend", 1_893_459_600_000L);
        values.put("eventTimezone", "UTC");
        values.put("sticker_type", 3);
        // Latitude and longitude are stored as integers and must come back unchanged after an edit
        // that touches only the title.
        values.put("latitude", 37547800);
        values.put("longitude", 127047300);
        android.net.Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
        DetailActivity editor = Robolectric.buildActivity(DetailActivity.class, new Intent(Intent.ACTION_EDIT, uri)).setup().get();
        Waits.waitFor(() -> ((Spinner) editor.findViewById(R.id.edit_calendar)).getAdapter() != null);
        // The editor loads the stored sticker 3 and shows it with content description local_3.
        assertEquals("local_3", editor.findViewById(R.id.edit_sticker_image).getContentDescription());
        ((EditText) editor.findViewById(R.id.edit_title)).setText("Review 2");
        try (Cursor c = saved(editor, "title", "sticker_type", "latitude", "longitude")) {
            assertEquals("Review 2", c.getString(0));
            assertEquals(3, c.getInt(1));
            assertEquals(37547800, c.getInt(2));
            assertEquals(127047300, c.getInt(3));
        }
    }

    @Test
    public void aPlacePickedInTheEditorIsStoredAsTheEventsLocation() {
        // Installs the fake place search that the location picker queries.
        OutsideApps.installPlaceSearch(RuntimeEnvironment.getApplication());
        DetailActivity editor = newEvent("Coffee");
        editor.findViewById(R.id.edit_location_pick).performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(LocationActivity.class.getName(), started.intent.getComponent().getClassName());

        LocationActivity picker = Robolectric.buildActivity(LocationActivity.class, started.intent).setup().get();
        ((SearchView) picker.findViewById(R.id.search_field_view)).setQuery("cafe", false);
        ShadowLooper.idleMainLooper();
        Waits.waitFor(() -> picker.findViewById(R.id.search_list) != null
                && ((ExpandableListView) picker.findViewById(R.id.search_list)).getExpandableListAdapter().getGroupCount() > 0);
        ((ExpandableListView) picker.findViewById(R.id.search_list)).performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(picker).clickMenuItem(R.id.app_bar_menu_save);
        Shadows.shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());

        // The picked place's text fills the location field before saving. The provider then stores
        // that same text with the place's coordinates.
        assertEquals("Cafe Onion Anguk, 5 Gyedong-gil, Jongno-gu, Seoul",
                ((EditText) editor.findViewById(R.id.edit_location)).getText().toString());
        try (Cursor c = saved(editor, "eventLocation", "latitude", "longitude")) {
            assertEquals("Cafe Onion Anguk, 5 Gyedong-gil, Jongno-gu, Seoul", c.getString(0));
            assertEquals(37577300, c.getInt(1));
            assertEquals(126986600, c.getInt(2));
        }
    }
}
