package com.android.calendar.common.holiday.china;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.samsung.android.calendar.R;

/**
 * The hidden holiday settings (test devices): the days the holiday updates last checked for new
 * holidays; a tap on one clears it, so the next update checks again at once.
 */
public class HolidayHiddenSettingFragment extends PreferenceFragment {
    static final String[] CHECK_DATE_KEYS = {
            "preferences_china_holiday_auto_update_check_date", "preferences_legal_holiday_auto_update_check_date"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName("com.android.calendar_preferences");
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
        for (String key : CHECK_DATE_KEYS) {
            Preference row = new Preference(getActivity());
            row.setKey(key);
            row.setPersistent(false);
            row.setTitle(key);
            row.setOnPreferenceClickListener(preference -> {
                getPreferenceManager().getSharedPreferences().edit().remove(preference.getKey()).apply();
                showCheckDate(preference);
                return true;
            });
            screen.addPreference(row);
            showCheckDate(row);
        }
        setPreferenceScreen(screen);
    }

    private void showCheckDate(Preference row) {
        Object value = getPreferenceManager().getSharedPreferences().getAll().get(row.getKey());
        row.setSummary(value != null ? value.toString() : getString(R.string.holiday_hidden_setting_not_checked));
    }
}
