/*
 * Exercises the reminder settings screen. One test taps the first row of the reminder fragment's
 * list, answers the chooser activity it starts, and reads back the stored value. The other opens
 * the custom dialog through applyReminderValue, types counts into it, and checks both the stored
 * minutes and the row summary. stored() reads the same shared preferences file the settings write
 * to and returns null for a key that is absent.
 */
package com.android.calendar.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReminderSettingsActivityTest {

    private static String stored(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.android.calendar_preferences",
                Context.MODE_PRIVATE).getString(key, null);
    }

    /** The row opens the old list chooser; its answer is stored where the settings read it. */
    @Test
    public void aReminderPickedFromTheListIsStored() {
        ReminderSettingsActivity activity = Robolectric.buildActivity(ReminderSettingsActivity.class).setup().get();
        // The fragment's preference rows live in the standard android.R.id.list inside its view.
        ListView list = activity.reminderFragment.getView().findViewById(android.R.id.list);
        list.performItemClick(null, 0, 0);
        // The tap starts the chooser for a result, and the chooser is told which preference key it
        // edits.
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PreferenceListActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals("preferences_default_reminder", chooser.getStringExtra("key"));
        // receiveResult hands this answer to the activity's onActivityResult as if the chooser had
        // returned it.
        Shadows.shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("key", "preferences_default_reminder").putExtra("value", "60"));
        // Idles the looper so that the preference write finishes before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("60", stored("preferences_default_reminder"));
    }

    /** "Customize" asks for a count and unit; all-day reminders count back from the time of day. */
    @Test
    public void aCustomReminderIsStoredInMinutesAndANegativeCountIsRefused() {
        ReminderSettingsActivity activity = Robolectric.buildActivity(ReminderSettingsActivity.class).setup().get();
        ReminderSettingsFragment fragment = (ReminderSettingsFragment) activity.reminderFragment;
        // The third argument true selects the all-day reminder, whose key is the one checked
        // below.
        fragment.applyReminderValue(activity, "custom", true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText count = dialog.findViewById(com.samsung.android.calendar.R.id.edit);
        count.setText("-3");
        // As the text changes, a negative count is replaced with 0 and the invalid-days toast is
        // shown.
        assertEquals("0", count.getText().toString());
        assertTrue(ShadowToast.showedToast(activity.getString(com.samsung.android.calendar.R.string.alarm_invalid_days)));
        count.setText("2");
        // Confirming converts the count to minutes and stores the value as a string.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // 2 days before at 09:00: 2 * 1440 - 540
        assertEquals("2340", stored("preferences_default_reminder_allday"));
        assertEquals("2 days before at \u200e9:00 AM", fragment.alldayReminderPref.getSummary().toString());
    }
}
