/*
 * Runs the location picker under Robolectric, with a place search registered for each test's
 * application. Helpers open the picker, type into its search field and idle the main looper. The
 * tests then poll until the result, no-result or recent views fill in, click rows and app bar
 * items, and read the nested result bundle. The picker's database is a process-wide singleton, so
 * it is dropped before and after each test to keep one test's recent searches out of the next.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.samsung.android.app.calendar.commonlocationpicker.location.listview.search.KeywordViewGroup;
import com.samsung.android.app.calendar.locationpicker.data.source.LocationPickerDataBase;
import com.samsung.android.calendar.OutsideApps;
import com.samsung.android.calendar.R;
import com.samsung.android.calendar.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The location picker: typing a place name lists the places the place search (its local stand-in)
 * finds; picking one and saving returns its name and coordinates; a text nothing matches says so;
 * a picked place is among the recent searches when the picker opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {
    /** The picker's database is kept for the process: one per test's application. */
    public static void forgetDatabase() throws Exception {
        // The field is looked up by its exact name, so renaming it in the database class makes
        // getDeclaredField throw and every test fail in setup. Setting it with a null target
        // clears the static value, and the next lookup then builds a new database.
        java.lang.reflect.Field instance = LocationPickerDataBase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        forgetDatabase();
        OutsideApps.installPlaceSearch(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        forgetDatabase();
    }

    private static LocationActivity open() {
        return Robolectric.buildActivity(LocationActivity.class, new Intent()).setup().get();
    }

    private static void type(LocationActivity activity, String text) {
        ((SearchView) activity.findViewById(R.id.search_field_view)).setQuery(text, false);
        // setQuery with submit false only changes the text. Idling runs whatever the listener
        // posted to the main looper before callers look at the views.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void typedNameListsPlacesAndThePickedOneIsReturned() {
        LocationActivity activity = open();
        type(activity, "cafe");
        // The list may fill only after the search answers, so this polls until the list exists and
        // has at least one group.
        Waits.waitFor(() -> activity.findViewById(R.id.search_list) != null
                && ((ExpandableListView) activity.findViewById(R.id.search_list)).getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListView list = activity.findViewById(R.id.search_list);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());

        // Clicks flat position 1 with id 1. The address asserted below is the place that row
        // holds.
        list.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(activity).clickMenuItem(R.id.app_bar_menu_save);

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The chosen place comes back nested in a bundle extra, not as top-level extras on the
        // result intent.
        Bundle result = Shadows.shadowOf(activity).getResultIntent().getBundleExtra("bundle_key_location_result");
        assertEquals("Cafe Onion Anguk, 5 Gyedong-gil, Jongno-gu, Seoul", result.getString("bundle_key_address"));
        assertEquals(37577300, result.getInt("bundle_key_latitude"));
        assertEquals(126986600, result.getInt("bundle_key_longitude"));

        // opened again, the picked place is among the recent searches
        LocationActivity again = open();
        // Typing a letter and then clearing the field takes the query from non-empty to empty, the
        // state in which this test expects recent searches to show.
        type(again, "x");
        type(again, "");
        Waits.waitFor(() -> again.findViewById(R.id.search_history) != null
                && ((KeywordViewGroup) again.findViewById(R.id.search_history)).getChildCount() > 0);
        KeywordViewGroup recent = again.findViewById(R.id.search_history);
        // The recent entry holds only the place name, not the full address that the save returned.
        assertEquals("Cafe Onion Anguk", ((TextView) recent.getChildAt(0).findViewById(R.id.search_keyword)).getText().toString());
    }

    @Test
    public void textNothingMatchesSaysSoAndSaveRefusesWithoutAPlace() {
        LocationActivity activity = open();
        type(activity, "zzz");
        Waits.waitFor(() -> activity.findViewById(R.id.search_no_result) != null
                && activity.findViewById(R.id.search_no_result).getVisibility() == View.VISIBLE);
        // The no-result text quotes the typed query inside straight double quotes.
        assertEquals("No results for \"zzz\"", ((TextView) activity.findViewById(R.id.search_no_result)).getText().toString());
        assertEquals(0, ((ExpandableListView) activity.findViewById(R.id.search_list)).getExpandableListAdapter().getGroupCount());

        // back to the map page: saving with no place picked keeps the picker open
        Shadows.shadowOf(activity).clickMenuItem(android.R.id.home);
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(activity).clickMenuItem(R.id.app_bar_menu_save);
        // RESULT_CANCELED is also the code an activity holds before any setResult call, so only
        // the not-finishing check shows that the save was refused.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
        assertTrue(!activity.isFinishing());
    }
}
