package weathersettings;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.samsung.android.calendar.R;

/** The weather setting: show the weather forecast of the current place on the calendar. */
public class WeatherSettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        getPreferenceManager().setSharedPreferencesName("com.android.calendar_preferences");
        setPreferencesFromResource(R.xml.preferences_weather, rootKey);
    }

    /** Without the location permission the forecast cannot be shown: the setting is turned off and locked. */
    public void setLocationAllowed(boolean allowed) {
        SwitchPreferenceCompat weather = findPreference("preferences_weather");
        if (weather == null) {
            return;
        }
        if (!allowed) {
            weather.setChecked(false);
            weather.setSummary(R.string.preferences_weather_needs_location);
        } else {
            weather.setSummary(R.string.preferences_weather_summery);
        }
        weather.setEnabled(allowed);
    }
}
