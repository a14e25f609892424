package fragment;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.samsung.android.calendar.R;

/** The reminder options (whether completed reminders stay in the calendar), kept in the main settings file. */
public class ReminderOptionFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        getPreferenceManager().setSharedPreferencesName("com.android.calendar_preferences");
        setPreferencesFromResource(R.xml.preferences_reminder_option, rootKey);
    }
}
