/*
 * Tests DateTimeModel's lunar handling and how the end time follows the start. modelAt builds a
 * model with a SolarLunarConverter and a UTC start time, then sets the date at 09:00 through
 * updateStartTime. The tests read getLunarMode after refreshLunarMode, compare the solar days that
 * toSolarCalendar returns, and check the end time after the start changes.
 */
package calendar.picker;

import static org.junit.Assert.assertEquals;

import com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter;

import app.calendar.time.CalendarTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DateTimeModelTest {

    private static DateTimeModel modelAt(int year, int month, int day) {
        DateTimeModel model = new DateTimeModel();
        model.converter = new SolarLunarConverter();
        model.startTime = new CalendarTime("UTC");
        // Starting from epoch 0 gives the start time a defined value before the date is set.
        model.startTime.setMillis(0);
        model.updateStartTime(year, month, day, 9, 0, false);
        model.startTime.normalize();
        return model;
    }

    @Test
    public void aSolarDateInALeapLunarMonthSwitchesToLeapMode() {
        // 1 April 2023 falls in the leap second lunar month of that year; 1 May 2023 does not.
        DateTimeModel leap = modelAt(2023, 3, 1);
        // Each model starts in the opposite mode, so only refreshLunarMode can bring it to the
        // asserted value: 2 for the leap-month date and 1 for the other.
        leap.lunarMode = 1;
        leap.refreshLunarMode();
        DateTimeModel plain = modelAt(2023, 4, 1);
        plain.lunarMode = 2;
        plain.refreshLunarMode();

        assertEquals(2, leap.getLunarMode());
        assertEquals(1, plain.getLunarMode());
    }

    @Test
    public void aLunarDayPastTheMonthEndIsClampedToItsLastDay() {
        DateTimeModel model = modelAt(2024, 0, 1);
        int month = 0;
        // Finds the first lunar month of 2024 that has 29 days and uses its index as month.
        while (model.converter.getDayLengthOf(2024, month, false) != 29) {
            month++;
        }

        // Day 30 does not exist in that month, so it must land on the same day of the year as day
        // 29.
        Calendar clamped = model.toSolarCalendar(2024, month, 30, 1);
        Calendar last = model.toSolarCalendar(2024, month, 29, 1);

        assertEquals(last.get(Calendar.DAY_OF_YEAR), clamped.get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void aStartMovedOntoTheEndPushesTheEndAnHourLater() {
        DateTimeModel model = modelAt(2024, 5, 10);
        // The end is a copy of the start moved to 11:00 on the same day.
        model.endTime = model.getStartTimeCopy();
        model.endTime.setHour(11);
        model.endTime.normalize();

        // Passes -1 for year, month and day with a new time of 11:30, which is past the 11:00 end.
        // With true as the last argument, the end moves to the start plus one hour, which is
        // 12:30.
        model.updateStartTime(-1, -1, -1, 11, 30, true);

        assertEquals(model.startTime.normalize() + 3600000L, model.endTime.normalize());
    }
}
