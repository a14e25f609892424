/*
 * Checks the receiver for group-invitation responses. Response type 1 adds a calendar named after
 * the group, with the group id as its sync id, and cancels that group's invitation notification.
 * Types 2 and 7 add no calendar. The receiver works in the background, so the test waits with
 * waitFor before reading the Calendars table.
 */
package com.samsung.android.app.calendar.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;

import static com.samsung.android.calendar.Waits.waitFor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ih.GroupNotificationHelper;

@RunWith(RobolectricTestRunner.class)
public class GroupCalendarExtraReceiverTest {
    @org.junit.Rule
    public com.samsung.android.calendar.CalendarProviderRule calendar = new com.samsung.android.calendar.CalendarProviderRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the response intent with group id, name and numeric response type, and hands it
     * straight to a new receiver instance.
     */
    private void respond(String groupId, String name, int response) {
        Intent intent = new Intent("com.samsung.android.calendar.ACTION_RESPONSE_GROUP_INVITATION")
                .putExtra("group_id", groupId).putExtra("group_name", name).putExtra("response_type", response);
        new GroupCalendarExtraReceiver().onReceive(app, intent);
    }

    /**
     * Renders each calendar as name/syncId in _id order, separated by spaces, so that the table
     * compares as one string.
     */
    private String calendars() {
        StringBuilder names = new StringBuilder();
        try (Cursor c = app.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CalendarContract.Calendars._SYNC_ID}, null, null, "_id")) {
            while (c.moveToNext()) {
                names.append(c.getString(0)).append('/').append(c.getString(1)).append(' ');
            }
        }
        return names.toString().trim();
    }

    @Test
    public void acceptingJoinsTheGroupCalendarAndDecliningJoinsNothing() throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("group", "group", NotificationManager.IMPORTANCE_DEFAULT));
        // Tags the invitation notification with GroupNotificationHelper.tagOf for grp-9. The
        // untagged "other" notification shows that only the matching one is cancelled.
        manager.notify(GroupNotificationHelper.tagOf("grp-9"), 4,
                new Notification.Builder(app, "group").setSmallIcon(android.R.drawable.ic_dialog_info).build());
        manager.notify("other", 5, new Notification.Builder(app, "group").setSmallIcon(android.R.drawable.ic_dialog_info).build());

        respond("grp-9", "Hiking", 1);
        respond("grp-10", "Chess", 2);
        // Codes 2 and 7 arrive alongside the accept; only grp-9 ends up as a calendar.
        respond("grp-11", "Cards", 7);
        waitFor(() -> !calendars().isEmpty());
        assertEquals("Hiking/grp-9", calendars());
        assertEquals(1, manager.getActiveNotifications().length);
        assertEquals("other", manager.getActiveNotifications()[0].getTag());

        respond("grp-9", "Hiking", 1);
        // Accepting grp-9 again must still leave one calendar. waitFor with an always-false
        // condition is used only as a pause for the background work.
        waitFor(() -> false);
        assertEquals("Hiking/grp-9", calendars());
    }
}
