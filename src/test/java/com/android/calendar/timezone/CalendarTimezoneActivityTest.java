/*
 * Tests the time-zone picker activity. Typing in its search view filters the city list, and a
 * query no city matches shows the no-results view. Clicking a city finishes with a result intent
 * whose timezone extra is the zone id, a comma and the current offset in milliseconds.
 */
package com.android.calendar.timezone;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.SearchView;

import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.TimeZone;

import app.timezone.ListItem;

/** The old time-zone picker: a typed name lists the cities holding it, a pick returns "zone,offset". */
@RunWith(RobolectricTestRunner.class)
public class CalendarTimezoneActivityTest {
    @Test
    public void aTypedNameListsItsCitiesAndAPickReturnsTheZoneWithItsOffset() {
        CalendarTimezoneActivity activity = Robolectric.buildActivity(CalendarTimezoneActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.city_list);
        // the default city (unique id 147) is chosen at first
        assertEquals("Seoul / South Korea", ((ListItem) list.getAdapter().getItem(activity.selectedIndex)).getLabel());

        ((SearchView) activity.findViewById(R.id.cal_search_txt_find)).setQuery("kyo", false);
        // The query "kyo" narrows the list to a single city.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Tokyo / Japan", ((ListItem) list.getAdapter().getItem(0)).getLabel());

        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // getOffset at the current instant includes any daylight saving in force, so the expected
        // value matches the offset that applies when the test runs.
        int offset = TimeZone.getTimeZone("Asia/Tokyo").getOffset(System.currentTimeMillis());
        assertEquals("Asia/Tokyo," + offset, Shadows.shadowOf(activity).getResultIntent().getStringExtra("timezone"));
    }

    @Test
    public void aNameNoCityHoldsShowsTheEmptyResult() {
        CalendarTimezoneActivity activity = Robolectric.buildActivity(CalendarTimezoneActivity.class).setup().get();
        ((SearchView) activity.findViewById(R.id.cal_search_txt_find)).setQuery("qqq", false);
        // "qqq" matches no city, so the adapter is empty and the no-results view is shown instead.
        assertEquals(0, ((ListView) activity.findViewById(R.id.city_list)).getAdapter().getCount());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.no_results).getVisibility());
    }
}
