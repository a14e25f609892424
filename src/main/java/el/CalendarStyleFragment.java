/*
 * Loads the style preferences from preferences_calendar_style into the shared preferences file
 * named below. While the screen is resumed, each change to that file sends the month-preview
 * broadcast, whichever key changed.
 */
package el;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceFragmentCompat;

import com.samsung.android.calendar.R;

/**
 * The calendar style settings (month text size, declined events). Each change is announced with
 * the local broadcast ACTION_SETTINGS_UPDATE_MONTH_PREVIEW, so a shown month preview redraws.
 */
public class CalendarStyleFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final String ACTION_UPDATE_MONTH_PREVIEW = "com.samsung.android.calendar.ACTION_SETTINGS_UPDATE_MONTH_PREVIEW";

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must be set before setPreferencesFromResource, so the preferences read and write this
        // file instead of the default one.
        getPreferenceManager().setSharedPreferencesName("com.android.calendar_preferences");
        setPreferencesFromResource(R.xml.preferences_calendar_style, rootKey);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is only registered between onResume and onPause, so changes made while the
        // screen is paused send no broadcast.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // The changed key is not checked; any change sends the same broadcast.
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent(ACTION_UPDATE_MONTH_PREVIEW));
    }
}
