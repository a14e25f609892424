package settings;

import android.content.Intent;
import android.os.Bundle;

import java.util.TimeZone;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.android.calendar.timezone.util.TimeZoneFormatter;
import com.samsung.android.app.calendar.activity.TimeZoneActivity;
import com.samsung.android.app.calendar.view.settings.SmartThingsAlertPreference;
import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.platform.smartthings.SmartThingsUtils;
import com.samsung.android.sdk.stkit.api.SmartThingsKit;
import com.samsung.android.sdk.stkit.entity.ConfigurationUIRequest;

import device.DeviceTypeUtils;

import prefs.PreferenceHelper;
import notificationtype.AlertStyleRowPreference;

/**
 * The settings root shown by SettingsActivity: the rows of preferences_settings, kept in the main
 * settings file that PreferenceProvider reads.
 */
public class SettingsFragment extends PreferenceFragmentCompat implements ExtendedFragmentCallback {
    /** Set by SettingsActivity: passes the rows' actions on to the settings presenter. */
    public SettingsActionListener actionListener;
    /** The smart-home alert row, when the screen's preferences hold one. */
    public SmartThingsAlertPreference smartThingsAlertPreference;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        getPreferenceManager().setSharedPreferencesName("com.android.calendar_preferences");
        setPreferencesFromResource(R.xml.preferences_settings, rootKey);
        addPreferencesFromResource(R.xml.preferences_settings_top);
        bindRows();
    }

    /** Finds the rows that act beyond storing their value and sets them up; run each time the rows are added. */
    private void bindRows() {
        smartThingsAlertPreference = findPreference("preferences_alert_smartthings");
        openSmartThingsConfigurationFromAlertRow();
        showUpdateCard();
        showWeatherRow();
        openTimeZonePickerFromHomeTimeZoneRow();
    }

    /**
     * The home time zone row opens the time-zone picker; SettingsActivity stores the zone it
     * returns (request 306), which the row names once the screen is back.
     */
    private void openTimeZonePickerFromHomeTimeZoneRow() {
        Preference homeTimeZone = findPreference("preferences_home_tz");
        if (homeTimeZone != null) {
            showHomeTimeZone();
            homeTimeZone.setOnPreferenceClickListener(preference -> {
                requireActivity().startActivityForResult(new Intent(requireContext(), TimeZoneActivity.class), 306);
                return true;
            });
        }
    }

    /** The home time zone row names the stored zone (the device's until one is picked). */
    private void showHomeTimeZone() {
        Preference homeTimeZone = findPreference("preferences_home_tz");
        if (homeTimeZone != null) {
            String zone = getPreferenceManager().getSharedPreferences().getString("preferences_home_tz", null);
            homeTimeZone.setSummary(new TimeZoneFormatter(requireContext(), TimeZone.getDefault().getID()).getDisplayName(zone));
        }
    }

    /**
     * The smart-home alert row opens the kit's configuration screen; SettingsActivity stores what
     * it returns (request 20013).
     */
    private void openSmartThingsConfigurationFromAlertRow() {
        if (smartThingsAlertPreference != null) {
            smartThingsAlertPreference.setOnPreferenceClickListener(preference -> {
                SmartThingsKit kit = SmartThingsKit.getInstance();
                kit.initialize(requireActivity());
                kit.showConfigurationUI(ConfigurationUIRequest.makeNew(requireActivity(), 20013)
                        .setIsEnabled(SmartThingsUtils.isEnabled(requireContext()))
                        .setConfiguredData(SmartThingsUtils.getConfiguredData(requireContext()))
                        .setTitle(getString(R.string.smartthings_alert, getString(R.string.smartthings_app_label))));
                return true;
            });
        }
    }

    /** The weather row shows only while the weather SDK finds the weather app (as the settings search has it). */
    private void showWeatherRow() {
        Preference weather = findPreference("preferences_weather");
        if (weather != null) {
            weather.setVisible(DeviceTypeUtils.isWeatherSupported(requireContext()));
        }
    }

    /** The update card shows only while the update receiver has found a newer version, and was not closed. */
    private void showUpdateCard() {
        Preference updateCard = findPreference("preferences_update_card");
        if (updateCard != null) {
            updateCard.setVisible(PreferenceHelper.getBoolean(requireContext(), "closed_preferences_show_update_card", false));
        }
    }

    /** Back from the alert style screen or the time-zone picker: the rows show what was chosen there. */
    @Override
    public void onResume() {
        super.onResume();
        AlertStyleRowPreference.refreshIn(this);
        showHomeTimeZone();
    }

    /** Once the calendar permission is granted the rows are bound again to the stored values. */
    public void refreshPermissionState(boolean granted) {
        if (granted) {
            refreshExtendedFragment();
        }
    }

    @Override
    public void refreshExtendedFragment() {
        if (getPreferenceScreen() == null) {
            return;
        }
        getPreferenceScreen().removeAll();
        addPreferencesFromResource(R.xml.preferences_settings);
        addPreferencesFromResource(R.xml.preferences_settings_top);
        bindRows();
    }

    @Override
    public void updateExtendedFragment() {
        refreshExtendedFragment();
    }
}
