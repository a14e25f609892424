package dl;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.samsung.android.calendar.R;

/** The labs (experimental features) settings, kept in the main settings file. */
public class CalendarLabsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        getPreferenceManager().setSharedPreferencesName("com.android.calendar_preferences");
        setPreferencesFromResource(R.xml.preferences_labs, rootKey);
    }
}
