/*
 * Robolectric tests of the weekday-name row above the week timeline and of TimelineUtils' week
 * range. The page helper chooses the start view through preferred_startView and returns the
 * current TimelineLayout of MainActivity's timeline pager. The week page has a WeekDayHeaderView
 * whose seven cells begin at the locale's first day, while the day page has none. Header cells are
 * reached by index through getCellData, getCellIndex and getCellBounds, and out-of-range indexes
 * give null or empty bounds.
 */
package com.samsung.android.app.calendar.view.timeline.weekdayheader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.samsung.android.app.calendar.activity.MainActivity;
import com.samsung.android.app.calendar.view.timeline.util.TimelineUtils;
import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.libcalendar.core.CalendarDate;
import com.samsung.android.libcalendar.core.DateRange;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import em.TimelineLayout;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS-w411dp-h891dp-xxhdpi")
public class WeekDayHeaderViewTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    private TimelineLayout page(int startView) {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE)
                .edit().putInt("preferred_startView", startView).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get().timelinePager.getCurrentLayout();
    }

    @Test
    public void weekTimelineHasTheDayNameRowFromTheWeeksFirstDay() {
        WeekDayHeaderView header = page(3).getWeekDayHeader();
        assertNotNull(header);
        assertTrue(header.getWidth() > 0);
        // Steps back to this week's Sunday, the first day of the week under the en-US qualifier in
        // the config.
        Calendar sunday = Calendar.getInstance();
        sunday.add(Calendar.DAY_OF_MONTH, -(sunday.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        // Each cell's description is its date in the locale's full date format.
        assertEquals(DateFormat.getDateInstance(DateFormat.FULL).format(sunday.getTime()),
                header.getCellData(0).description);
        // a touch past the last column is the last day; ids past 6 name no cell
        assertEquals(6, header.getCellIndex(header.getWidth() + 50, 0));
        assertNull(header.getCellData(7));
        assertEquals(0, header.getCellBounds(8).width());
    }

    @Test
    public void weekPageNamesItsDaysOnlyInTheHeader() {
        java.util.List<String> drawn = new java.util.ArrayList<>();
        // An anonymous Canvas records each drawText call instead of painting, so the test sees
        // which strings the all-day row draws.
        page(3).getAllDayView().draw(new android.graphics.Canvas() {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                drawn.add(text);
            }
        });
        // the row under the header holds the dates; the header above it names the days
        assertEquals(7, drawn.size());
        // getShortWeekdays has an empty entry at index 0, which is why empty names are skipped.
        for (String name : new java.text.DateFormatSymbols().getShortWeekdays()) {
            assertTrue(name, name.isEmpty() || !drawn.contains(name));
        }
    }

    @Test
    public void dayTimelineHasNoDayNameRow() {
        assertNull(page(2).getWeekDayHeader());
    }

    @Test
    public void weekRangeStartsOnTheSettingsFirstDay() {
        Calendar wednesday = Calendar.getInstance();
        // The chosen day is a Wednesday; seconds and milliseconds keep their current values, which
        // does not matter because only days are compared.
        wednesday.set(2026, Calendar.DECEMBER, 16, 9, 0);
        CalendarDate date = new CalendarDate(wednesday.getTimeInMillis());
        DateRange range = new DateRange(date, date);
        // With Monday as the first day, a Wednesday's range runs from the Monday two days before
        // to the Sunday after.
        TimelineUtils.setWeekRange(date, range, new TimelineUtils.Settings(Calendar.MONDAY));
        assertEquals(CalendarDate.DayOfWeek.MONDAY, range.start.getDayOfWeek());
        assertEquals(CalendarDate.DayOfWeek.SUNDAY, range.end.getDayOfWeek());
        // Date.getDate is the day of the month, so the range start must fall on the day two days
        // before the Wednesday.
        assertEquals(new Date(wednesday.getTimeInMillis() - 2 * 86_400_000L).getDate(),
                new Date(range.start.getMillis()).getDate());
        // in RTL the first column is the week's last day
        assertEquals(range.end.getMillis(), TimelineUtils.getDate(range, 0, true).getMillis());
    }
}
