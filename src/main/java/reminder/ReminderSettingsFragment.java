package reminder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.samsung.android.app.calendar.activity.ReminderSettingsActivity;
import com.samsung.android.app.calendar.view.settings.reminder.ReminderSettingsListPreference;
import com.samsung.android.calendar.R;

/**
 * The default reminders of events, all-day events and birthdays. Tapping one shows the reminder
 * choices; the choice comes back to the screen as the reminder picker's result (request 1 with
 * "key" and "value"), and changeCallback reports the change.
 */
public class ReminderSettingsFragment extends PreferenceFragmentCompat {
    static final String[] KEYS = {
            "preferences_default_reminder", "preferences_default_reminder_allday",
            "preferences_default_reminder_contact_birthday"};

    public Runnable changeCallback;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        getPreferenceManager().setSharedPreferencesName("com.android.calendar_preferences");
        setPreferencesFromResource(R.xml.preferences_reminder, rootKey);
        for (String key : KEYS) {
            ListPreference reminder = findPreference(key);
            reminder.setOnPreferenceClickListener(preference -> {
                choose((ListPreference) preference);
                return true;
            });
        }
        showValues();
    }

    /** Shows each stored default reminder as its summary, with its row switch on while a reminder is set. */
    public void showValues() {
        for (String key : KEYS) {
            ReminderSettingsListPreference reminder = findPreference(key);
            if (reminder != null) {
                CharSequence entry = reminder.getEntry();
                reminder.setSummary(entry != null ? entry : getString(R.string.reminder_none));
                reminder.switchEnabled = reminder.getValue() != null && !"-1".equals(reminder.getValue());
                reminder.updatePending = true;
                reminder.applySwitchState();
            }
        }
    }

    private void choose(ListPreference reminder) {
        new AlertDialog.Builder(requireContext())
                .setTitle(reminder.getTitle())
                .setSingleChoiceItems(reminder.getEntries(), reminder.findIndexOfValue(reminder.getValue()), (dialog, which) -> {
                    dialog.dismiss();
                    Intent result = new Intent()
                            .putExtra("key", reminder.getKey())
                            .putExtra("value", reminder.getEntryValues()[which].toString());
                    ((ReminderSettingsActivity) requireActivity()).onActivityResult(1, Activity.RESULT_OK, result);
                    showValues();
                    if (changeCallback != null) {
                        changeCallback.run();
                    }
                })
                .show();
    }
}
