package com.android.calendar.settings.ui;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.android.calendar.AppConfig;
import com.android.calendar.settings.preference.UpdateCardPreference;
import com.samsung.android.calendar.R;

/**
 * The old settings root shown by CalendarSettingsActivity: the rows of calendar_settings, kept in
 * the main settings file that PreferenceProvider and the main generation's screens read.
 */
public class SettingsFragment extends PreferenceFragment implements UpdateCardPreference.UpdateListener {
    static final String KEY_UPDATE_CARD = "preferences_update_card";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName("com.android.calendar_preferences");
        addPreferencesFromResource(R.xml.calendar_settings);
        showUpdateCard();
    }

    /**
     * The update card shows while the store has a newer version ("app_server_version", set by the
     * update check) than the one the card was last closed for.
     */
    private void showUpdateCard() {
        Preference preference = findPreference(KEY_UPDATE_CARD);
        if (!(preference instanceof UpdateCardPreference)) {
            return;
        }
        int serverVersion = AppConfig.getInt(getActivity(), "app_server_version", 0);
        if (serverVersion > AppConfig.getInt(getActivity(), KEY_UPDATE_CARD, 0)) {
            ((UpdateCardPreference) preference).setListener(this);
        } else {
            getPreferenceScreen().removePreference(preference);
        }
    }

    /** The card was closed: it goes until a newer version is found. */
    @Override
    public void onUpdate() {
        Preference preference = findPreference(KEY_UPDATE_CARD);
        if (preference != null) {
            getPreferenceScreen().removePreference(preference);
        }
    }
}
