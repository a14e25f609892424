/*
 * Works through the main activity's drawer list. The drawer is opened without animation, its rows
 * are counted and read, and a click on the third row is checked against the activity's view type
 * and each row's activated state.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import calendartype.CalendarType;

/** The drawer opens from the toolbar and lists the views; a picked view is shown and the drawer closes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MainActivityDrawerTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    @Test
    public void drawerListsTheViewsAndShowsThePickedOne() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // false skips the slide animation, so one idle is enough before isDrawerOpen is checked.
        drawer.openDrawer(Gravity.START, false);
        ShadowLooper.idleMainLooper();
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        assertEquals(5, activity.drawerList.getAdapter().getItemCount());
        // Rows are read from the list's children: row index 1 is the Month row, and it starts
        // activated as the current view.
        View monthRow = activity.drawerList.getChildAt(1);
        assertEquals("Month", ((TextView) monthRow.findViewById(R.id.drawer_item_title)).getText().toString());
        assertTrue(monthRow.isActivated());

        activity.drawerList.getChildAt(2).performClick();
        // Two seconds of idling gives the switch time to finish before the view type is read.
        // Afterwards, activation has moved from row 1 to row 2.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(CalendarType.WEEK, activity.getViewType());
        assertTrue(activity.drawerList.getChildAt(2).isActivated());
        assertFalse(activity.drawerList.getChildAt(1).isActivated());
    }
}
