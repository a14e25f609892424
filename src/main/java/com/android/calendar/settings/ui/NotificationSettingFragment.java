package com.android.calendar.settings.ui;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.android.calendar.settings.helper.RingtoneSettingsHelper;
import com.android.calendar.settings.preference.CalendarRingtonePreference;
import com.samsung.android.calendar.R;

/**
 * The old alert settings shown by NotificationSettingActivity: alerts on or off, their tone and
 * vibration, kept in the main settings file.
 */
public class NotificationSettingFragment extends PreferenceFragment {
    static final String KEY_RINGTONE = "preferences_alerts_ringtone";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName("com.android.calendar_preferences");
        addPreferencesFromResource(R.xml.calendar_notification_settings);
        showRingtone(getPreferenceManager().getSharedPreferences().getString(KEY_RINGTONE, "default"));
    }

    /** Stores the tone picked in the ringtone picker (no tone: silent) and shows its name. */
    public void updateRingtone(Uri uri) {
        CalendarRingtonePreference preference = (CalendarRingtonePreference) findPreference(KEY_RINGTONE);
        if (preference == null) {
            return;
        }
        preference.onRingtoneSelected(uri);
        showRingtone(getPreferenceManager().getSharedPreferences().getString(KEY_RINGTONE, "default"));
    }

    /** The audio-read permission came: the tone that waited for it is stored now. */
    public void onPermissionGranted() {
        Uri pending = RingtoneSettingsHelper.getInstance(getActivity()).takePendingRingtone();
        if (pending != null) {
            updateRingtone(pending);
        }
    }

    private void showRingtone(String stored) {
        CalendarRingtonePreference preference = (CalendarRingtonePreference) findPreference(KEY_RINGTONE);
        if (preference == null) {
            return;
        }
        if (stored == null || stored.isEmpty()) {
            preference.setSummary(R.string.preferences_alerts_ringtone_silent);
            return;
        }
        Uri uri = "default".equalsIgnoreCase(stored) ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse(stored);
        Ringtone ringtone = RingtoneManager.getRingtone(getActivity(), uri);
        preference.setSummary(ringtone != null ? ringtone.getTitle(getActivity()) : stored);
    }
}
