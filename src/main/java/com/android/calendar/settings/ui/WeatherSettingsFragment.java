package com.android.calendar.settings.ui;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.samsung.android.calendar.R;

/** The old weather settings shown by WeatherSettingsActivity: the forecast switch of the calendar. */
public class WeatherSettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName("com.android.calendar_preferences");
        addPreferencesFromResource(R.xml.calendar_weather_settings);
    }
}
