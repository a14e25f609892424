/*
 * Shows the holiday preferences from preferences_holiday in the settings' shared file, and keeps
 * the auto-update switch's summary in step with its state.
 */
package com.samsung.android.app.calendar.view.settings.holiday;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.samsung.android.app.mvp.contract.settings.holiday.HolidaySettings;
import com.samsung.android.calendar.R;

/** The holiday settings, kept in the main settings file. */
public class HolidaySettingsFragment extends PreferenceFragmentCompat implements HolidaySettings {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Set before inflating, so the preferences read and write this file and not the default
        // one.
        getPreferenceManager().setSharedPreferencesName("com.android.calendar_preferences");
        setPreferencesFromResource(R.xml.preferences_holiday, rootKey);
    }

    @Override
    public void showAutoUpdate() {
        // findPreference returns null when the key is not in the XML, and then nothing is changed.
        SwitchPreferenceCompat autoUpdate = findPreference("preferences_china_holiday_auto_update_settings");
        if (autoUpdate != null) {
            autoUpdate.setSummary(autoUpdate.isChecked() ? R.string.holiday_auto_update_on : R.string.holiday_auto_update_off);
            autoUpdate.setOnPreferenceChangeListener((preference, newValue) -> {
                // Anything but Boolean.TRUE, null included, shows the off summary. Returning true
                // lets the new value be stored.
                preference.setSummary(Boolean.TRUE.equals(newValue) ? R.string.holiday_auto_update_on : R.string.holiday_auto_update_off);
                return true;
            });
        }
    }
}
