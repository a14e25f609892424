/*
 * Shows the week number switch, which is kept in the calendar preferences file. Its summary
 * follows the switch: the summary is set once when the screen is built and again on each change.
 * While the switch is on, the summary shows the current week of the year.
 */
package weeknumber;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.samsung.android.calendar.R;

import java.util.Calendar;

/**
 * The week number setting. While it is on, the summary shows this week's number, counted with the
 * first day of week chosen in the settings ("-1" = the locale's).
 */
public class ShowWeekNumberFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // This must come before setPreferencesFromResource so that the switch reads and writes the
        // same file that showSummary reads the week start from.
        getPreferenceManager().setSharedPreferencesName("com.android.calendar_preferences");
        setPreferencesFromResource(R.xml.preferences_week_number, rootKey);
        SwitchPreferenceCompat showWeekNumber = findPreference("preferences_show_week_num");
        showSummary(showWeekNumber, showWeekNumber.isChecked());
        showWeekNumber.setOnPreferenceChangeListener((preference, newValue) -> {
            // While this listener runs, isChecked still holds the old value, so the new value is
            // passed in. Returning true lets the new value be stored.
            showSummary((SwitchPreferenceCompat) preference, Boolean.TRUE.equals(newValue));
            return true;
        });
    }

    private void showSummary(SwitchPreferenceCompat preference, boolean on) {
        if (!on) {
            preference.setSummary(R.string.preferences_show_week_num_off);
            return;
        }
        SharedPreferences preferences = getPreferenceManager().getSharedPreferences();
        String startDay = preferences.getString("preferences_week_start_day", "-1");
        Calendar today = Calendar.getInstance();
        // A stored "2" (Calendar.MONDAY) counts weeks from Monday. "-1" keeps the locale's first
        // day, so WEEK_OF_YEAR can differ between the two settings near a week boundary.
        if (!"-1".equals(startDay)) {
            today.setFirstDayOfWeek(Integer.parseInt(startDay));
        }
        preference.setSummary(getString(R.string.preferences_show_week_num_on, today.get(Calendar.WEEK_OF_YEAR)));
    }
}
