/*
 * Checks LunarDateText's labels for lunar dates. The en-rUS qualifier pins English month names and
 * prefixes, so the output can be compared with literal strings. Solar input months are zero-based;
 * a date in a leap lunar month is labelled "Leap", and other dates "Lunar".
 */
package calendar.picker;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class LunarDateTextTest {

    @Test
    public void aDateInALeapMonthIsLabelledLeap() {
        LunarDateText text = new LunarDateText(RuntimeEnvironment.getApplication());

        // 1 April 2023 is day 11 of the leap second lunar month; 1 May 2023 is day 12 of the third.
        assertEquals("Leap Feb 11", text.formatLunar(2023, 3, 1));
        // Month index 4 falls outside the leap month, so the label takes the plain "Lunar" prefix.
        assertEquals("Lunar Mar 12", text.formatLunar(2023, 4, 1));
    }

    @Test
    public void aLunarDayPastTheMonthEndGivesTheMonthsLastDay() {
        LunarDateText text = new LunarDateText(RuntimeEnvironment.getApplication());

        // Day 30 of lunar month 0 in 2024 must give the same text as day 29, so a day past that
        // month's end is taken as the month's last day.
        assertEquals(text.formatLunarToSolar(2024, 0, 29, false), text.formatLunarToSolar(2024, 0, 30, false));
    }
}
