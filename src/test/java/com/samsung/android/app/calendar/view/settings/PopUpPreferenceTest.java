/*
 * Covers the spinner-backed preferences for the week start day and the islam correction. Each is
 * built from an attribute set carrying its key, reads the stored value into a summary and a
 * selected index, and writes a picked index back to shared preferences. The correction preference
 * also broadcasts the picked position to the system UI package. The spinner's own listener is
 * removed in every test, so picks are fed in by hand.
 */
package com.samsung.android.app.calendar.view.settings;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import com.samsung.android.calendar.R;

import listener.SpinnerItemListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PopUpPreferenceTest {
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Calendar);
    /**
     * The default preferences file that both preferences read from and write to.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("com.android.calendar_preferences", 0);

    /**
     * Sets the key through the attribute set, the way the preference is given its key in the tests
     * here, so it reads and writes that stored value.
     */
    private WeekStartDayPreference weekStartDay() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.key, "preferences_week_start_day").build();
        WeekStartDayPreference preference = new WeekStartDayPreference(context, attrs);
        // Robolectric's spinner reports every setSelection to its listener (a device reports only
        // a changed selection, on layout), so the list's listener is called by hand below.
        preference.spinner.setOnItemSelectedListener(null);
        return preference;
    }

    @Test
    public void weekStartDayPickIsStoredAndShown() {
        // The stored values differ from the list positions: "2" shows Monday at position 3, and
        // position 2 is "1", Sunday.
        prefs.edit().putString("preferences_week_start_day", "2").commit();
        WeekStartDayPreference weekStart = weekStartDay();
        assertEquals("Monday", weekStart.getSummary().toString());
        assertEquals(3, weekStart.spinner.getSelectedItemPosition());

        // Calls the listener the way a user's pick would: position 2 stores "1" and the summary
        // becomes Sunday.
        new SpinnerItemListener(weekStart, 0).onItemSelected(weekStart.spinner, null, 2, 2);
        assertEquals(2, weekStart.spinner.getSelectedItemPosition());
        assertEquals("1", prefs.getString("preferences_week_start_day", null));
        assertEquals("Sunday", weekStart.getSummary().toString());
    }

    @Test
    public void unknownStoredValueLeavesNoSummaryAndNegativeIndexChangesNothing() {
        // "5" is none of the list's values, so the index is -1 and no summary is set.
        prefs.edit().putString("preferences_week_start_day", "5").commit();
        WeekStartDayPreference weekStart = weekStartDay();
        assertEquals(-1, weekStart.getSelectedIndex());
        assertEquals(null, weekStart.getSummary());

        // A negative index changes nothing, so the stored value stays "5".
        weekStart.setSelectedIndex(-1);
        assertEquals("5", prefs.getString("preferences_week_start_day", null));
    }

    @Test
    public void islamCorrectionStoresOffsetAndTellsSystemUiThePosition() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.key, "preferences_islam_correction").build();
        IslamCorrectionValuePreference correction = new IslamCorrectionValuePreference(context, attrs);
        correction.spinner.setOnItemSelectedListener(null);
        // Entries start at -5 days at index 0, so index i is an offset of i - 5 days; index 6 is
        // +1 day.
        assertEquals("-5 days", correction.entries.get(0).toString());
        assertEquals("+1 day", correction.entries.get(6).toString());

        // Index 7 is 7 - 5 = 2, stored as "2" and shown as "+2 days".
        correction.setSelectedIndex(7);
        assertEquals("2", prefs.getString("preferences_islam_correction", null));
        assertEquals("+2 days", correction.getSummary().toString());
        // The broadcast carries the list position, 7, and not the offset.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.android.systemui", sent.getPackage());
        assertEquals(7, sent.getIntExtra("com.samsung.android.calendar.EXTRA_ISLAM_CORRECTION_POSITION", -1));
    }

    @Test
    public void rowClickOpensTheList() {
        WeekStartDayPreference weekStart = weekStartDay();
        // The click listener reports the click as handled.
        assertEquals(true, weekStart.getOnPreferenceClickListener().onPreferenceClick(weekStart));
    }
}
