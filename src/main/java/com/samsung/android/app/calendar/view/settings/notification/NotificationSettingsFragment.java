package com.samsung.android.app.calendar.view.settings.notification;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.samsung.android.calendar.R;

/** The notification settings (alert style, dismissing alerts on all devices), kept in the main settings file. */
public class NotificationSettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        getPreferenceManager().setSharedPreferencesName("com.android.calendar_preferences");
        setPreferencesFromResource(R.xml.preferences_notification, rootKey);
    }

    /** Shows the stored alert style under its title. */
    public void showAlertStyle() {
        ListPreference alertStyle = findPreference("preferences_notification_type_settings");
        if (alertStyle != null) {
            alertStyle.setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
        }
    }
}
