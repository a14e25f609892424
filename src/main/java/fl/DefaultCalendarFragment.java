/*
 * Fills the default-calendar list preference with the names and ids from CalendarSettings, which
 * are created from the context unless already set. The choice is stored in the calendar's own
 * shared preferences file.
 */
package fl;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.samsung.android.calendar.R;

import ib.CalendarSettingsFactory;

/** The calendar new events are saved in, chosen among the writable calendars. */
public class DefaultCalendarFragment extends PreferenceFragmentCompat {
    public CalendarSettingsFactory.CalendarSettings calendarSettings;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // This must come before setPreferencesFromResource, so the inflated preferences read and
        // write this file.
        getPreferenceManager().setSharedPreferencesName("com.android.calendar_preferences");
        setPreferencesFromResource(R.xml.preferences_default_calendar, rootKey);
        if (calendarSettings == null) {
            calendarSettings = CalendarSettingsFactory.create(requireContext());
        }
        ListPreference defaultCalendar = findPreference("preferences_settings_default_calendar");
        // Names and ids are paired by index, so both lists must have the same length and order.
        defaultCalendar.setEntries(calendarSettings.names.toArray(new CharSequence[0]));
        defaultCalendar.setEntryValues(calendarSettings.ids.toArray(new CharSequence[0]));
        // The list cannot be opened when there are no calendars to choose.
        defaultCalendar.setEnabled(!calendarSettings.ids.isEmpty());
        defaultCalendar.setSummaryProvider(preference -> {
            CharSequence entry = ((ListPreference) preference).getEntry();
            // A stored value that is not among the ids has no entry, so the summary shows the none
            // text.
            return entry != null ? entry : getString(R.string.default_calendar_none);
        });
    }
}
