/*
 * Runs after a permission request succeeds. Only type 5 is handled: it re-shows the reminder
 * defaults through the fragment held as the second member of the activity's holder. Any other type
 * throws.
 */
package callback;

import com.samsung.android.app.calendar.activity.ReminderSettingsActivity;

import reminder.ReminderSettingsFragment;

/** A granted permission request; 5 (reminder settings) shows the stored reminder defaults again. */
public final class SuccessCallback implements Runnable {
    private final ReminderSettingsActivity activity;
    private final int type;

    public SuccessCallback(ReminderSettingsActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        // A wrong type throws IllegalArgumentException instead of being ignored; the cast below
        // needs holder.second to be a ReminderSettingsFragment.
        if (type != 5) {
            throw new IllegalArgumentException("type " + type);
        }
        ((ReminderSettingsFragment) activity.holder.second).showValues();
    }
}
