/*
 * Checks the search history DAO of the location picker database end to end. Rows are written and
 * read on a worker thread. The collected keywords, plus a final row count, are compared on the
 * test thread after the worker ends.
 */
package com.samsung.android.app.calendar.locationpicker.data.source;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.samsung.android.app.calendar.locationpicker.data.model.SearchHistory;
import com.samsung.android.app.calendar.locationpicker.data.source.dao.SearchHistoryDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The location picker's search history in its Room database: the newest searches come back first, once each. */
@RunWith(RobolectricTestRunner.class)
public class LocationPickerDataBaseTest {
    @Test
    public void searchedPlacesAreListedAsRecentNewestFirst() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Filled by the worker and read only after join, which makes the worker's additions
        // visible here.
        List<String> recent = new ArrayList<>();
        Thread worker = new Thread(() -> {
            SearchHistoryDao dao = LocationPickerDataBase.getInstance(context).getSearchHistoryDao();
            dao.insert(new SearchHistory(0, "City Hall", 1000L));
            dao.insert(new SearchHistory(0, "Central Station", 2000L));
            // This row has a different first constructor value, so it must not appear in the
            // type-0 results.
            dao.insert(new SearchHistory(1, "Harbour", 2500L));
            // The keyword repeats with a later time, so it is expected once, ahead of the 2000
            // entry.
            dao.insert(new SearchHistory(0, "City Hall", 3000L));
            for (SearchHistory h : dao.getRecent(0, 5)) recent.add(h.keyword);
            dao.delete(0, "Central Station");
            // After the delete only "City Hall" remains for type 0, so the string "1" is appended.
            recent.add(String.valueOf(dao.getRecent(0, 5).size()));
        });
        // Room refuses the main thread.
        worker.start();
        // Waits at most ten seconds; if the worker is slower, the list is short and the assertion
        // fails.
        worker.join(10_000);
        assertEquals(List.of("City Hall", "Central Station", "1"), recent);
    }
}
