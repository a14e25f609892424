package com.android.calendar.settings.ui;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.android.calendar.settings.helper.ReminderConstants;
import com.android.calendar.settings.preference.DefaultReminderPreference;
import com.samsung.android.calendar.R;

/**
 * The old default reminder settings shown by DefaultReminderSettingActivity: the reminder a new
 * timed event and a new all-day event get, kept in the main settings file. "Customize" opens
 * DefaultReminderCustomizeDialog, whose time is stored and added to the row's choices.
 */
public class DefaultReminderSettingFragment extends PreferenceFragment {
    static final String KEY_TIMED = "preferences_default_reminder";
    static final String KEY_ALL_DAY = "preferences_default_reminder_allday";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName("com.android.calendar_preferences");
        addPreferencesFromResource(R.xml.calendar_default_reminder_settings);
        for (String key : new String[]{KEY_TIMED, KEY_ALL_DAY}) {
            boolean allDay = KEY_ALL_DAY.equals(key);
            row(allDay).setReminderListener((value, unit) -> showCustomizeDialog(allDay, value, unit));
        }
    }

    private DefaultReminderPreference row(boolean allDay) {
        return (DefaultReminderPreference) findPreference(allDay ? KEY_ALL_DAY : KEY_TIMED);
    }

    /** A value chosen elsewhere (the list chooser) for one of the rows; "custom" opens the dialog. */
    public void setDefaultReminder(String value, boolean allDay) {
        DefaultReminderPreference row = row(allDay);
        if (ReminderConstants.CUSTOM.equals(value)) {
            row.selectValue(value);
        } else if (!row.selectValue(value)) {
            row.persistValueIndex(Integer.parseInt(value));
        }
    }

    /** The custom dialog's time, in minutes before the event (or before the all-day event's day). */
    public void setCustomReminder(int minutes, boolean allDay) {
        row(allDay).persistValueIndex(minutes);
    }

    private void showCustomizeDialog(boolean allDay, int value, int unit) {
        DefaultReminderCustomizeDialog dialog = DefaultReminderCustomizeDialog.newInstance(allDay, value, unit);
        dialog.setReminderFragment(this);
        dialog.show(getFragmentManager(), "DefaultReminderCustomizeDialog");
    }
}
