/*
 * Keeps a reminder list preference in step with its switch, for type 5 only, then stores the
 * switch state and asks the preference to apply it.
 */
package listeners;

import android.widget.CompoundButton;

import com.samsung.android.app.calendar.view.settings.reminder.ReminderSettingsListPreference;

/**
 * 5: the switch of a default reminder row. Off stores "no reminder" (-1); on brings back the first
 * reminder choice when none was set.
 */
public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final ReminderSettingsListPreference preference;
    private final int type;

    public SwitchCheckedListener(ReminderSettingsListPreference preference, int type) {
        this.preference = preference;
        this.type = type;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (type != 5) {
            throw new IllegalArgumentException("type " + type);
        }
        // Only presses count, so setting the switch from code does not rewrite the value.
        if (!button.isPressed()) {
            return;
        }
        String value = preference.getValue();
        if (!checked) {
            preference.setValue("-1");
        } else if (value == null || "-1".equals(value)) {
            // Turning the switch on restores entry value 1: with values [-1, 10, 30], turning it
            // on from -1 stores 10, while a value already set is kept.
            preference.setValue(preference.getEntryValues()[1].toString());
        }
        CharSequence entry = preference.getEntry();
        // The summary shows the entry for whatever value is now stored.
        preference.setSummary(entry);
        preference.switchEnabled = checked;
        preference.updatePending = true;
        preference.applySwitchState();
    }
}
