/*
 * Checks how many columns the grid of the more-search-filter screen lays out for a given filter
 * type, on a phone, in easy mode, on a tablet and on a narrow screen. Each check builds a fresh
 * activity, so a setting or screen qualifier in force at that moment is what the grid sees.
 */
package com.samsung.android.app.calendar.view.agenda;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.Settings;

import com.samsung.android.app.calendar.activity.MoreSearchFilterActivity;
import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MoreSearchFilterGridTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    /**
     * Starts MoreSearchFilterActivity with the filter type in the "searchFilterType" extra, then
     * reads the span count from the grid's layout manager through the presenter and fragment
     * fields.
     */
    private int spans(int filterType) {
        Intent intent = new Intent().putExtra("searchFilterType", filterType)
                .setClass(RuntimeEnvironment.getApplication(), MoreSearchFilterActivity.class);
        MoreSearchFilterActivity activity = Robolectric.buildActivity(MoreSearchFilterActivity.class, intent).setup().get();
        return activity.presenter.fragment.grid.layoutManager.getSpanCount();
    }

    @Test
    public void phoneGridHasSixColumnsAndFiveInEasyMode() {
        assertEquals(6, spans(2));
        // The setting is written before the next spans call builds its activity, so only that
        // activity sees it; the second call also passes filter type 1 rather than 2.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "easy_mode_switch", 0);
        assertEquals(5, spans(1));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp")
    public void tabletGridHasTenColumns() {
        // The sw800dp-w1280dp-h800dp qualifiers give the tablet layout, which is expected to have
        // ten spans.
        assertEquals(10, spans(2));
    }

    @Test
    @Config(qualifiers = "w240dp-h400dp")
    public void aColumnIsDroppedWhenTheCellsLeaveLessThanTheMargin() {
        // 240 dp less two 16 dp margins is 208 dp: six 40 dp cells do not fit, five do
        assertEquals(5, spans(2));
    }
}
