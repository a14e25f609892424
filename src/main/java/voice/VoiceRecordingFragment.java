package voice;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.samsung.android.calendar.R;

/** The voice recording setting (a recording starts when an event's on-time reminder goes off), kept in the main settings file. */
public class VoiceRecordingFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        getPreferenceManager().setSharedPreferencesName("com.android.calendar_preferences");
        setPreferencesFromResource(R.xml.preferences_voice_recording, rootKey);
    }
}
