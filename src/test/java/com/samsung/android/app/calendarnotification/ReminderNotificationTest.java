/*
 * Drives the reminder notification path through ShadowNotificationActionReceiver. An
 * EVENT_REMINDER broadcast for an alarm time, or a locked boot, posts one notification per due
 * alert row and marks that row fired. The notification's actions and its tap then change row
 * states and start other components. Row states use the CalendarAlerts values 0 scheduled, 1 fired
 * and 2 dismissed. The receiver works off the main thread, so the tests poll states() and the
 * active notifications until both settle. states() reads every row ordered by _id so a whole table
 * can be compared at once.
 */
package com.samsung.android.app.calendarnotification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.service.notification.StatusBarNotification;

import com.samsung.android.app.calendarnotification.view.NotificationContentActivity;
import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReminderNotificationTest {
    /**
     * A fixed alarm instant in milliseconds. Rows whose alarmTime is at or before it count as due
     * when the reminder URI carries it.
     */
    private static final long ALARM = 1_797_583_800_000L;

    @Rule
    public final CalendarProviderRule providerRule = new CalendarProviderRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Adds a 30-minute UTC event to calendar 1 and returns its id, parsed from the returned URI.
     */
    private long event(String title, long begin) {
        ContentValues values = new ContentValues();
        values.put("calendar_id", 1);
        values.put("title", title);
        values.put("dtstart", begin);
        values.put("dtend", begin + 1_800_000L);
        values.put("eventTimezone", "UTC");
        return Long.parseLong(app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values).getLastPathSegment());
    }

    /**
     * Adds one alert row for an event; its end is 30 minutes after begin, matching the event.
     */
    private void alert(long eventId, long begin, long alarmTime, int state) {
        ContentValues values = new ContentValues();
        values.put("event_id", eventId);
        values.put("begin", begin);
        values.put("end", begin + 1_800_000L);
        values.put("alarmTime", alarmTime);
        values.put("state", state);
        app.getContentResolver().insert(CalendarContract.CalendarAlerts.CONTENT_URI, values);
    }

    private StatusBarNotification[] reminder(long alarmTime) throws InterruptedException {
        // Setting the class sends the broadcast straight to the receiver, with the alarm time as
        // the URI's last segment.
        app.sendBroadcast(new Intent(CalendarContract.ACTION_EVENT_REMINDER, Uri.parse("content://com.android.calendar/" + alarmTime))
                .setClass(app, ShadowNotificationActionReceiver.class));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // the receiver's work runs off the main thread: wait until every due row is marked fired and each fired
        // row is posted (rows are marked before any is posted; a post left running would land in the next test)
        for (int i = 0; i < 200 && (java.util.Arrays.stream(states()).anyMatch(state -> state == 0)
                || manager.getActiveNotifications().length
                        < java.util.Arrays.stream(states()).filter(state -> state == 1).count()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return manager.getActiveNotifications();
    }

    private void calendar() {
        ContentValues calendar = new ContentValues();
        calendar.put("calendar_displayName", "Mine");
        calendar.put("account_name", "local");
        calendar.put("account_type", "LOCAL");
        app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, calendar);
    }

    /**
     * Index i of the result is the state of the i-th inserted alert row.
     */
    private int[] states() {
        try (Cursor c = app.getContentResolver().query(CalendarContract.CalendarAlerts.CONTENT_URI,
                new String[]{"state"}, null, null, "_id")) {
            int[] states = new int[c.getCount()];
            for (int i = 0; c.moveToNext(); i++) {
                states[i] = c.getInt(0);
            }
            return states;
        }
    }

    /**
     * Matches by label with contentEquals because the action title is a CharSequence. It throws
     * when no action matches, so a missing button fails with its name.
     */
    private static Notification.Action action(StatusBarNotification posted, String label) {
        for (Notification.Action action : posted.getNotification().actions) {
            if (label.contentEquals(action.title)) {
                return action;
            }
        }
        throw new AssertionError("no action " + label);
    }

    @Test
    public void reminderPostsEachDueAlertAndMarksItFired() throws Exception {
        calendar();
        long standup = event("Standup", ALARM + 600_000L);
        long review = event("Review", ALARM + 900_000L);
        // Standup's row is due at ALARM and Review's five minutes earlier, so both are posted and
        // become fired. The third row is already dismissed, so it is neither posted nor changed:
        // two notices and states {1, 1, 2}.
        alert(standup, ALARM + 600_000L, ALARM, 0);
        alert(review, ALARM + 900_000L, ALARM - 300_000L, 0);
        alert(review, ALARM + 900_000L, ALARM - 600_000L, 2);

        StatusBarNotification[] posted = reminder(ALARM);

        assertEquals(2, posted.length);
        assertArrayEquals(new int[]{1, 1, 2}, states());
    }

    @Test
    public void snoozeDismissesTheRowAndItsAlarmBringsTheAlertBack() throws Exception {
        calendar();
        long standup = event("Standup", ALARM + 600_000L);
        alert(standup, ALARM + 600_000L, ALARM, 0);
        StatusBarNotification posted = reminder(ALARM)[0];

        // Snooze removes the notice, dismisses the fired row and adds a new scheduled row: {2, 0}.
        // Firing the alarm it set posts Standup again and marks the new row fired: {2, 1}.
        action(posted, "Snooze").actionIntent.send();
        ShadowLooper.idleMainLooper();

        assertEquals(0, app.getSystemService(NotificationManager.class).getActiveNotifications().length);
        assertArrayEquals(new int[]{2, 0}, states());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The repost is asynchronous, so this waits up to 100 rounds of 50 ms.
        for (int i = 0; i < 100 && manager.getActiveNotifications().length == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals("Standup", manager.getActiveNotifications()[0].getNotification().extras.getString(Notification.EXTRA_TITLE));
        assertArrayEquals(new int[]{2, 1}, states());
    }

    @Test
    public void actionWithoutDismissFlagChangesNothingAndTapOpensTheEventAndDismisses() throws Exception {
        calendar();
        long review = event("Review", ALARM + 900_000L);
        alert(review, ALARM + 900_000L, ALARM, 0);
        StatusBarNotification posted = reminder(ALARM)[0];

        // A DISMISS_SNOOZE broadcast without the dismiss flag leaves the row fired.
        app.sendBroadcast(new Intent("com.android.calendar.DISMISS_SNOOZE").setPackage(app.getPackageName())
                .putExtra("notification_id", posted.getId()));
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new int[]{1}, states());

        // The tap goes through NotificationContentActivity, which starts the event's detail view
        // and dismisses the row.
        posted.getNotification().contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(NotificationContentActivity.class, tap).setup();
        ShadowLooper.idleMainLooper();

        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, review), detail.getData());
        assertArrayEquals(new int[]{2}, states());
    }

    /** Call, Join, Navigate and Ride start what their code starts: the dialer, the link, the map service, the ride service. */
    @Test
    public void callJoinNavigateAndRideStartTheirTargets() throws Exception {
        calendar();
        long standup = event("Standup", ALARM + 600_000L);
        ContentValues place = new ContentValues();
        // The location holds a phone number and the description holds a link, which are the values
        // the Call and Join assertions check.
        place.put("eventLocation", "Room 4, call +1 650 555 0100");
        place.put("description", "https://meet.example.com/abc");
        app.getContentResolver().update(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, standup), place, null, null);
        alert(standup, ALARM + 600_000L, ALARM, 0);
        StatusBarNotification posted = reminder(ALARM)[0];

        action(posted, "Call").actionIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
        action(posted, "Join").actionIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals("https://meet.example.com/abc", shadowOf(app).getNextStartedActivity().getDataString());
        // the ringing service started with the alert comes first
        while (shadowOf(app).getNextStartedService() != null) {
        }
        action(posted, "Navigate").actionIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals(NavigationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        action(posted, "Ride").actionIntent.send();
        assertEquals("com.samsung.android.app.calendarnotification.intentservice.LaunchUberIntentService",
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // After the actions, the single row is dismissed.
        assertArrayEquals(new int[]{2}, states());
    }

    /** A locked boot carries no alarm time: the rows whose alarm time has passed are posted, later ones wait. */
    @Test
    public void lockedBootPostsOnlyAlertsAlreadyDue() throws Exception {
        calendar();
        // A locked boot carries no alarm time, so due rows are judged against the real clock.
        long now = System.currentTimeMillis();
        long standup = event("Standup", now + 600_000L);
        long review = event("Review", now + 3_600_000L);
        // Standup's alarm was a minute ago and is posted. Review's is 50 minutes away and stays
        // scheduled: {1, 0}.
        alert(standup, now + 600_000L, now - 60_000L, 0);
        alert(review, now + 3_600_000L, now + 3_000_000L, 0);

        app.sendBroadcast(new Intent("android.intent.action.LOCKED_BOOT_COMPLETED").setClass(app, ShadowNotificationActionReceiver.class));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Waits, within the same 10 s bound, until the first row is fired and a notice is active.
        for (int i = 0; i < 200 && (states()[0] == 0 || manager.getActiveNotifications().length == 0); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(1, manager.getActiveNotifications().length);
        assertArrayEquals(new int[]{1, 0}, states());
    }
}
