/*
 * Opens the main screen at a fixed phone-sized configuration and drives the month/year picker by
 * tapping cells of its paged grids. tapCell looks among the pager's child grids for the one whose
 * base year matches the current page, because neighbouring pages are also attached as children.
 * Each tap is followed by one second of looper idling. The tests then read the selected time and
 * the view type from the activity's fields.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.samsung.android.app.calendar.view.year.YearViewPager;
import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import calendartype.CalendarType;
import picker.PickerGridView;
import picker.PickerPager;
import time.ZonedTime;

/** The month/year picker of the date header: a picked month opens in the month view, a picked year in the year view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MonthYearPickerTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    /**
     * Runs posted and delayed main-looper work for up to one second of simulated time, such as the
     * picker showing or hiding.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Taps cell position of the shown page of pager. */
    private static void tapCell(PickerPager pager, int position) {
        // pageToYear gives the first year shown on the current page. Grids are matched by this
        // base year rather than by child index, since the pager's children need not be in page
        // order.
        int baseYear = pager.pageToYear(pager.getCurrentItem());
        for (int i = 0; i < pager.getChildCount(); i++) {
            PickerGridView grid = (PickerGridView) pager.getChildAt(i);
            if (grid.getBaseYear() == baseYear) {
                // A view holder must be bound at position, or this line throws
                // NullPointerException.
                grid.findViewHolderForAdapterPosition(position).itemView.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("page of " + baseYear + " not shown");
    }

    @Test
    public void headerPicksYearThenMonthAndMonthViewMovesThere() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View picker = activity.findViewById(R.id.month_year_picker);
        activity.findViewById(R.id.date_header).performClick();
        idle();
        assertEquals(View.VISIBLE, picker.getVisibility());

        // Tapping the title switches the picker from months to the year grid.
        activity.findViewById(R.id.picker_title).performClick();
        idle();
        PickerPager years = activity.findViewById(R.id.year_picker_pager);
        // Pages hold twelve years counted from 1893. (2030 - 1893) / 12 = 11, and page 11 starts
        // at 1893 + 132 = 2025, so 2030 is cell 5.
        years.setCurrentItem((2030 - 1893) / 12, false);
        idle();
        tapCell(years, 2030 - 2025);
        PickerPager months = activity.findViewById(R.id.month_picker_pager);
        assertEquals(View.VISIBLE, months.getVisibility());
        assertEquals(2030, months.getCurrentYear());

        // Picking a month closes the picker and moves the month view there. The asserted month, 4,
        // equals the tapped cell index.
        tapCell(months, 4);
        assertEquals(View.GONE, picker.getVisibility());
        ZonedTime selected = (ZonedTime) activity.monthPager.selectedTime;
        assertEquals(2030, selected.getYear());
        assertEquals(4, selected.getMonth());
        assertEquals(CalendarType.MONTH, activity.getViewType());
    }

    @Test
    public void yearViewPicksOnlyYearsUpToTheLastOne() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // In the year view the header opens the year grid directly, and the month grid stays gone.
        activity.showView(CalendarType.YEAR);
        idle();
        activity.findViewById(R.id.date_header).performClick();
        idle();
        PickerPager years = activity.findViewById(R.id.year_picker_pager);
        assertEquals(View.VISIBLE, years.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.month_picker_pager).getVisibility());

        // The last page must start at 2037. Cell 1 lies past the last selectable year, so tapping
        // it leaves the picker open, while cell 0 (2037) closes it.
        years.setCurrentItem(years.getAdapter().getCount() - 1, false);
        idle();
        assertEquals(2037, years.pageToYear(years.getCurrentItem()));
        tapCell(years, 1);
        assertTrue(activity.monthYearPicker.isOpen());

        tapCell(years, 0);
        assertFalse(activity.monthYearPicker.isOpen());
        assertEquals(CalendarType.YEAR, activity.getViewType());
        // The year pager must sit on the page index derived from the selected time.
        assertEquals(YearViewPager.toPageIndex((ZonedTime) activity.monthPager.selectedTime), activity.yearPager.getCurrentItem());
        assertEquals(2037, ((ZonedTime) activity.monthPager.selectedTime).getYear());
    }
}
