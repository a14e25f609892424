/*
 * Checks the Japanese holiday repository's generated days. For a holiday title, it collects the
 * start days of matching events across every calendar, then checks which days are present or
 * absent.
 */
package com.samsung.android.calendar.secfeature.holidays.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.samsung.android.calendar.R;
import com.samsung.android.calendar.secfeature.holidays.model.HolidayCalendar;
import com.samsung.android.calendar.secfeature.holidays.model.HolidayEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

/** Japan's holidays whose day moves each year: Marine Day and Sports Day, with their Olympic moves. */
@RunWith(RobolectricTestRunner.class)
public class JPNHolidayRepositoryTest {
    /**
     * The title must match exactly. The days are formatted in UTC with Locale.ROOT, so start times
     * at UTC midnight give the intended date with ASCII digits. The TreeSet sorts the days and
     * drops duplicates.
     */
    private static Set<String> days(String title) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Set<String> days = new TreeSet<>();
        for (HolidayCalendar calendar : new JPNHolidayRepository(RuntimeEnvironment.getApplication()).getCalendarList()) {
            for (HolidayEvent event : calendar.getHolidayEvent()) {
                if (title.equals(event.getTitle())) {
                    days.add(format.format(event.getStartTimeInMillis()));
                }
            }
        }
        return days;
    }

    @Test
    public void marineDayIsTheThirdMondayOfJulyExceptInTheOlympicYears() {
        // The title is taken from the app's string resource, so the lookup matches whatever text
        // the repository writes.
        Set<String> days = days(RuntimeEnvironment.getApplication().getString(R.string.jp_holiday_7_marine));
        assertTrue(days.contains("2002-07-20"));
        assertTrue(days.contains("2024-07-15"));
        assertTrue(days.contains("2021-07-22"));
        assertFalse(days.contains("2021-07-19"));
        assertFalse(days.contains("1995-07-20"));
    }

    @Test
    public void eachHolidayIsListedUnderItsName() {
        // These titles are English literals, so they only match the default English resources.
        assertTrue(days("Coming of Age Day").contains("2025-01-13"));
        assertTrue(days("Emperor's Birthday").contains("2020-02-23"));
        assertTrue(days("Respect for the Aged Day").contains("2025-09-15"));
    }

    @Test
    public void sportsDayKeepsItsOldNameUntil2019() {
        // The days under the new name start in 2020. Under the old name, 2019 must hold exactly
        // one day.
        Set<String> newDays = days(RuntimeEnvironment.getApplication().getString(R.string.jp_holiday_new_10_sports));
        assertTrue(newDays.contains("2020-07-24"));
        assertTrue(newDays.contains("2024-10-14"));
        assertFalse(newDays.contains("2019-10-14"));
        assertEquals(1, days(RuntimeEnvironment.getApplication().getString(R.string.jp_holiday_10_sports))
                .stream().filter(d -> d.startsWith("2019-")).count());
    }

    @Test
    public void aSubstituteDayFollowsOnlyAHolidayOnASunday() {
        // The 2037 days check that a substitute day exists only where the holiday before it fell
        // on a Sunday.
        Set<String> days = days(RuntimeEnvironment.getApplication().getString(R.string.jp_holiday_substitute));
        assertTrue(days.contains("2037-05-06"));
        assertFalse(days.contains("2037-02-24"));
        assertFalse(days.contains("2037-11-24"));
    }
}
