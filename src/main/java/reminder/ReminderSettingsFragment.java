package reminder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.samsung.android.app.calendar.activity.ReminderListPreferenceActivity;
import com.samsung.android.app.calendar.view.settings.reminder.ReminderSettingsListPreference;
import com.samsung.android.calendar.R;

/**
 * The default reminders of events, all-day events and birthdays. Tapping one opens the reminder
 * list, whose choice comes back to the screen as request 1 with "key" and "value"; the screen then
 * calls showValues() and changeCallback.
 */
public class ReminderSettingsFragment extends PreferenceFragmentCompat {
    static final String[] KEYS = {
            "preferences_default_reminder", "preferences_default_reminder_allday",
            "preferences_default_reminder_contact_birthday"};

    public Runnable changeCallback;

    /** A stored default reminder changed (the reminder list's answer): show it and report the change. */
    private final SharedPreferences.OnSharedPreferenceChangeListener reminderListener = (preferences, key) -> {
        if (java.util.Arrays.asList(KEYS).contains(key)) {
            showValues();
            if (changeCallback != null) {
                changeCallback.run();
            }
        }
    };

    @Override
    public void onDestroy() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(reminderListener);
        super.onDestroy();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        getPreferenceManager().setSharedPreferencesName("com.android.calendar_preferences");
        setPreferencesFromResource(R.xml.preferences_reminder, rootKey);
        for (String key : KEYS) {
            ListPreference reminder = findPreference(key);
            reminder.setOnPreferenceClickListener(preference -> {
                // The reminder list answers the screen with request 1 ("key" and "value").
                requireActivity().startActivityForResult(new Intent(requireContext(), ReminderListPreferenceActivity.class)
                        .putExtra("key", preference.getKey()).putExtra("title", preference.getTitle()), 1);
                return true;
            });
        }
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(reminderListener);
        showValues();
    }

    /** Shows each stored default reminder as its summary, with its row switch on while a reminder is set. */
    public void showValues() {
        for (String key : KEYS) {
            ReminderSettingsListPreference reminder = findPreference(key);
            if (reminder != null) {
                reminder.setValue(getPreferenceManager().getSharedPreferences().getString(key, reminder.getValue()));
                CharSequence entry = reminder.getEntry();
                reminder.setSummary(entry != null ? entry : getString(R.string.reminder_none));
                reminder.switchEnabled = reminder.getValue() != null && !"-1".equals(reminder.getValue());
                reminder.updatePending = true;
                reminder.applySwitchState();
            }
        }
    }
}
