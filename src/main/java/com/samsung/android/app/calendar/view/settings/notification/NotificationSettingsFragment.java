package com.samsung.android.app.calendar.view.settings.notification;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.samsung.android.calendar.R;

import notificationtype.AlertStyleRowPreference;

/** The notification settings (alert style, dismissing alerts on all devices), kept in the main settings file. */
public class NotificationSettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        getPreferenceManager().setSharedPreferencesName("com.android.calendar_preferences");
        setPreferencesFromResource(R.xml.preferences_notification, rootKey);
    }

    /** Shows the stored alert style under its title; the row opens the alert style screen. */
    public void showAlertStyle() {
        AlertStyleRowPreference.refreshIn(this);
    }

    /** Back from the alert style screen: the row shows the style chosen there. */
    @Override
    public void onResume() {
        super.onResume();
        showAlertStyle();
    }
}
