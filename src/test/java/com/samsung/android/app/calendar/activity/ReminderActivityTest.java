/*
 * Starts the reminder screen with a serialized list of ReminderItem, an allowed_reminders string
 * and a pause state, then reads back what it returns on back. The back helper requires the screen
 * to finish with RESULT_OK. It casts the returned serializable extra to a list.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import reminderitem.ReminderItem;

@RunWith(RobolectricTestRunner.class)
public class ReminderActivityTest {
    private static ReminderActivity start(ArrayList<ReminderItem> reminders, int pauseState) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReminderActivity.class)
                .putExtra("extra_reminder_data_list", reminders)
                .putExtra("allowed_reminders", "1")
                .putExtra("extra_pause_alert_state", pauseState);
        ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class, intent).setup().get();
        // The looper is idled after setup so posted work runs before the list is read.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The cast is unchecked because getSerializableExtra returns Serializable. A wrong element
     * type would only show up when items are read.
     */
    @SuppressWarnings("unchecked")
    private static List<ReminderItem> back(ReminderActivity activity) {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (List<ReminderItem>) shadowOf(activity).getResultIntent().getSerializableExtra("extra_reminder_data_list");
    }

    /** The event's reminders are checked (a custom one gets its own row); what is checked on back is returned. */
    @Test
    public void chosenRemindersAreReturned() {
        ArrayList<ReminderItem> reminders = new ArrayList<>();
        reminders.add(new ReminderItem(10, 1));
        reminders.add(new ReminderItem(45, 1));
        ReminderActivity activity = start(reminders, 0);
        ListView list = activity.findViewById(R.id.reminder_list);
        // The asserted count is eleven rows, and the custom 45-minute reminder is the row at index
        // 10.
        assertEquals(11, list.getCount());
        assertEquals("45 minutes before", list.getItemAtPosition(10));
        list.performItemClick(list, 4, 4); // 30 minutes
        List<ReminderItem> result = back(activity);
        // The result is ordered by minutes: 10, the newly clicked 30, then 45. The first
        // constructor argument comes back as id.
        assertEquals(3, result.size());
        assertEquals(10, result.get(0).id);
        assertEquals(30, result.get(1).id);
        assertEquals(45, result.get(2).id);
        assertEquals("30 minutes before", result.get(1).label);
    }

    /** With the reminders switch off nothing is returned, and the pause state goes back only while reminders are on. */
    @Test
    public void switchOffReturnsNoReminders() {
        ArrayList<ReminderItem> reminders = new ArrayList<>();
        reminders.add(new ReminderItem(0, 1));
        ReminderActivity activity = start(reminders, 5);
        // Turning the switch off empties the result and sets the returned pause state to 0. The
        // second screen keeps the switch on and returns the 5 it was given.
        activity.findViewById(R.id.reminder_switch).performClick();
        assertTrue(back(activity).isEmpty());
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("extra_pause_alert_state", -1));

        ReminderActivity other = start(reminders, 5);
        back(other);
        assertEquals(5, shadowOf(other).getResultIntent().getIntExtra("extra_pause_alert_state", -1));
    }
}
