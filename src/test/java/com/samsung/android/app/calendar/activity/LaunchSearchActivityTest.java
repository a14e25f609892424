/*
 * Checks that launching the search entry activity with a search intent hands off to the agenda
 * screen and closes itself. The test builds an ACTION_SEARCH intent carrying the query "lunch" and
 * a componentName extra, creates the activity, and then inspects the next intent it started.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LaunchSearchActivityTest {
    @Test
    public void phoneSearchGoesToTheSearchScreenWithTheKeyword() {
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "lunch")
                .putExtra("componentName", "x");
        intent.setClass(RuntimeEnvironment.getApplication(), LaunchSearchActivity.class);
        // Only create() runs, so the hand-off must happen during onCreate for
        // getNextStartedActivity to see it.
        LaunchSearchActivity activity = Robolectric.buildActivity(LaunchSearchActivity.class, intent).create().get();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AgendaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("lunch", next.getStringExtra(SearchManager.QUERY));
        // The componentName extra is not passed on; only the query is.
        assertFalse(next.hasExtra("componentName"));
        assertTrue(activity.isFinishing());
    }
}
