/*
 * Starts AlarmRingtoneService with an event alarm and checks where the alert goes: on an unlocked
 * screen it starts CustomHeadUpService and holds an active alert controller, and on a locked one
 * it opens AlertPopupActivity instead. A local dismiss broadcast then releases the controller and
 * stops the service, while a mute broadcast only silences it. Destroying the service resets the
 * static tag pair to "0". The last test sets CustomHeadUpService's static running flag by hand so
 * that a second alarm of the other kind displaces the first.
 */
package com.samsung.android.app.calendarnotification.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;

import pn.EventData;
import pn.NotificationData;
import pn.TaskData;

@RunWith(RobolectricTestRunner.class)
public class AlarmRingtoneServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * One event alert lasting 900 000 ms (15 minutes), plus a prebuilt tray notification; it gets
     * a small icon because a notification cannot be posted without one.
     */
    private Intent alarm() {
        EventData event = new EventData();
        event.eventId = 3;
        event.title = "Standup";
        event.begin = 1_700_000_000_000L;
        event.end = event.begin + 900_000L;
        ArrayList<NotificationData> alerts = new ArrayList<>();
        alerts.add(event);
        Notification tray = new Notification.Builder(app, "event_alerts").setSmallIcon(android.R.drawable.ic_dialog_info).build();
        return new Intent(app, AlarmRingtoneService.class)
                .putExtra("is_event", true)
                .putExtra("latest_notification", tray)
                .putExtra("notification_data_array", alerts);
    }

    private ServiceController<AlarmRingtoneService> start(Intent intent) {
        // Create, then one start command with flags 0 and start id 1; each test destroys the
        // controller at its end.
        return Robolectric.buildService(AlarmRingtoneService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void unlockedScreenShowsHeadUpRingsAndStopsOnDismiss() {
        ServiceController<AlarmRingtoneService> controller = start(alarm());
        AlarmRingtoneService service = controller.get();

        Intent headUp = shadowOf(app).getNextStartedService();
        assertEquals(CustomHeadUpService.class.getName(), headUp.getComponent().getClassName());
        assertEquals(1, headUp.getIntExtra("alert_type", 0));
        assertNotNull(service.getAlertController());
        assertTrue(service.getAlertController().isActive);

        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent("com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALARM_DISMISS"));
        // LocalBroadcastManager.sendBroadcast delivers later through the main looper, so the queue
        // is drained before the effect is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertNull(service.getAlertController());
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
    }

    @Test
    public void lockedScreenOpensFullScreenPopup() {
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        ServiceController<AlarmRingtoneService> controller = start(alarm());

        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertPopupActivity.class.getName(), popup.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
        controller.destroy();
    }

    @Test
    public void muteSilencesButKeepsAlertUp() {
        ServiceController<AlarmRingtoneService> controller = start(alarm());
        AlarmRingtoneService service = controller.get();

        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent("com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALARM_ALERT_MUTE"));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertNotNull(service.getAlertController());
        assertFalse(shadowOf(service).isStoppedBySelf());
        controller.destroy();
    }

    @Test
    public void destroyClearsTagsAndStopsRinging() {
        ServiceController<AlarmRingtoneService> controller = start(alarm());
        // Setting "6" after "5" moves "5" into the previous slot, so both slots hold non-default
        // values before destroy resets them.
        AlarmRingtoneService.Companion.setCurrentTag("5");
        AlarmRingtoneService.Companion.setCurrentTag("6");
        assertEquals("5", AlarmRingtoneService.Companion.getSPreviousTag());

        controller.destroy();

        assertNull(controller.get().getAlertController());
        assertEquals("0", AlarmRingtoneService.Companion.getSCurrentTag());
        assertEquals("0", AlarmRingtoneService.Companion.getSPreviousTag());
    }

    /** A task alarm arriving while the event alarm is up posts the displaced event alarm, not the task, to the tray. */
    @Test
    public void newAlarmOfOtherTypePostsDisplacedAlarmToTray() {
        ServiceController<AlarmRingtoneService> controller = start(alarm());
        // Static flag that pretends the head-up overlay is showing; it is cleared right after the
        // second start so later tests don't inherit it.
        CustomHeadUpService.running = true;
        TaskData task = new TaskData();
        task.title = "Buy milk";
        ArrayList<NotificationData> tasks = new ArrayList<>();
        tasks.add(task);
        // Same service instance with a second start id, now carrying a task alarm: is_event false
        // and a list holding only the task.
        controller.withIntent(alarm().putExtra("is_event", false).putExtra("notification_data_array", tasks)).startCommand(0, 2);
        CustomHeadUpService.running = false;

        // Looks up tag "0", id 1; its title is the event's, so the displaced event alarm, not the
        // new task, reached the tray.
        Notification tray = shadowOf(app.getSystemService(NotificationManager.class)).getNotification("0", 1);
        assertEquals("Standup", tray.extras.getString(Notification.EXTRA_TITLE));
        controller.destroy();
    }
}
