/*
 * Drives the regional map picker activity under Robolectric, building it from an intent that
 * carries either a named place or a search word and then acting on its views. The first test sends
 * coordinates in degrees and reads them back from the result intent after Done. The second gives
 * the location manager a current network fix before the screen starts, waits for the result list,
 * and checks what a picked row writes into the search field.
 */
package com.android.calendar.event.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import com.samsung.android.calendar.OutsideApps;
import com.samsung.android.calendar.R;
import com.samsung.android.calendar.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;


/**
 * The old regional map picker: started with a place, Done returns its coordinates, its text and the
 * map's picture; a search in the current city lists the places the place search finds, and a
 * picked one fills the search field as "[name] address".
 */
@RunWith(RobolectricTestRunner.class)
public class SelectMapChinaActivityTest {
    @Before
    public void setUp() {
        // Runs before each test, so both tests start with the place search already installed in
        // the test application.
        OutsideApps.installPlaceSearch(RuntimeEnvironment.getApplication());
    }

    @Test
    public void placeGivenIsReturnedOnDone() {
        // setup() takes the activity through create, start and resume; latitude and longitude go
        // in as doubles in degrees.
        Activity activity = Robolectric.buildActivity(SelectMapChinaActivity.class, new Intent()
                .putExtra("location", "Seoul Station").putExtra("latitude", 37.5547).putExtra("longitude", 126.9707))
                .setup().get();
        // Moves the main looper clock 600 ms ahead so that delayed main-thread work queued during
        // setup has run before Done is tapped.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);

        activity.findViewById(R.id.action_done).performClick();

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertEquals("Seoul Station", result.getStringExtra("location"));
        // The result carries coordinates as ints in millionths of a degree: 37.5547 × 1,000,000 =
        // 37,554,700, and 126.9707 gives 126,970,700; the default of 0 makes a missing extra fail.
        assertEquals(37554700, result.getIntExtra("latitude", 0));
        assertEquals(126970700, result.getIntExtra("longitude", 0));
        // Checks only that an image string is present, not what it holds.
        assertNotNull(result.getStringExtra("map_image"));
    }

    @Test
    public void searchInTheCurrentCityListsPlacesAndPickFillsTheField() {
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // The fix is stamped with the current time and set on an enabled network provider, so a
        // last-known-location lookup on that provider returns 37.55, 126.98.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(37.55);
        here.setLongitude(126.98);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        SelectMapChinaActivity activity = Robolectric.buildActivity(SelectMapChinaActivity.class, new Intent()
                .putExtra("location", "cafe").putExtra("mapType", 1)).setup().get();

        ListView list = activity.findViewById(R.id.search_list);
        // The list becomes visible only once results are in, so the test waits on that instead of
        // a fixed delay.
        Waits.waitFor(() -> list.getVisibility() == View.VISIBLE);
        // Footer rows are subtracted so that only the two found places are counted.
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());

        // Picking position 0 writes the first place into the search view's query as "[name]
        // address".
        list.performItemClick(null, 0, 0);
        assertEquals("[Blue Bottle Cafe Seongsu] 7 Achasan-ro, Seongdong-gu, Seoul",
                ((SearchView) activity.findViewById(R.id.map_search_view)).getQuery().toString());
    }
}
