/*
 * Tests PerformAlarmReceiver and the SwipeAlarmActivity it can open. alarm() builds an Alarm with
 * fixed times, a full-screen flag and an event titled "Standup". receive() delivers it with an
 * alert type straight to onReceive and idles the looper. The checks read the posted notification's
 * tag, id, channel and title, and the activity the receiver started. They follow the swipe dismiss
 * to the broadcast it sends, and check that vibration survives a stop and restart of the swipe
 * screen.
 */
package com.samsung.android.app.calendar.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Vibrator;
import android.service.notification.StatusBarNotification;

import com.samsung.android.app.calendar.alarm.swipe.SwipeAlarmActivity;
import com.samsung.android.app.calendar.data.Alarm;
import com.samsung.android.app.calendar.data.Event;
import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PerformAlarmReceiverTest {
    /**
     * isFSA is left to each test: 1 for full screen, any other value for the plain case.
     */
    private static Alarm alarm(long eventId, int isFSA) {
        Alarm alarm = new Alarm(eventId, 1797584400000L, 1797588000000L, 7);
        alarm.isFSA = isFSA;
        alarm.event = Event.getInstance();
        alarm.event.title = "Standup";
        return alarm;
    }

    private static void receive(Alarm alarm, int alertType) {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver is called directly with the handheld alarm action, so no intent filter is
        // involved.
        new PerformAlarmReceiver().onReceive(app, new Intent("com.samsung.android.app.calendar.alarm.action.ACTION_ALARM_FROM_HANDHELD")
                .putExtra("KEY_ALARM", alarm).putExtra("KEY_ALERT_TYPE", alertType));
        // Idles so work the receiver posts to the main looper runs before the checks.
        ShadowLooper.idleMainLooper();
    }

    /** A full-screen alarm rings on the ringtone channel and opens the swipe alarm, whose dismiss answers the popup receiver. */
    @Test
    public void fullScreenAlarmPostsAndSwipeAlarmDismisses() {
        Application app = RuntimeEnvironment.getApplication();
        // Flag 1 with alert type 2 gives the full-screen path.
        receive(alarm(42, 1), 2);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        StatusBarNotification[] posted = manager.getActiveNotifications();
        assertEquals(1, posted.length);
        // The notification is tagged with the event id as a string and uses id 1001, so one event
        // has one notification.
        assertEquals("42", posted[0].getTag());
        assertEquals(1001, posted[0].getId());
        assertEquals("calendar_watch_channel_id_ringtone", posted[0].getNotification().getChannelId());
        assertEquals("Standup", posted[0].getNotification().extras.getString(Notification.EXTRA_TITLE));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SwipeAlarmActivity.class.getName(), started.getComponent().getClassName());
        SwipeAlarmActivity activity = Robolectric.buildActivity(SwipeAlarmActivity.class, started).setup().get();
        activity.findViewById(R.id.swipe_alarm_dismiss).performClick();
        assertTrue(activity.isFinishing());
        // The newest broadcast is the dismiss sent by the swipe screen, and it carries the alarm
        // under "POPUP_KEY_ALARM".
        Intent answer = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.samsung.android.app.calendar.alarm.popup.action.ACTION_DISMISS", answer.getAction());
        assertEquals(42L, ((Alarm) answer.getSerializableExtra("POPUP_KEY_ALARM")).eventId);
    }

    /** An unknown full-screen flag makes the alarm a plain popup; focus mode without the calendar shows nothing. */
    @Test
    public void unknownFlagPostsGeneralAndFocusModeStaysQuiet() {
        Application app = RuntimeEnvironment.getApplication();
        // Flag -1 is not 1, so the alarm falls back to the general channel and no activity starts.
        receive(alarm(5, -1), 2);
        StatusBarNotification[] posted = app.getSystemService(NotificationManager.class).getActiveNotifications();
        assertEquals("calendar_watch_channel_id_general", posted[0].getNotification().getChannelId());
        assertNull(shadowOf(app).getNextStartedActivity());

        Alarm focused = alarm(6, 1);
        focused.isFocusModeOn = 1;
        // Focus mode with alert type 1 posts nothing new: the count stays at event 5's single
        // notification, and no activity starts.
        receive(focused, 1);
        assertEquals(1, app.getSystemService(NotificationManager.class).getActiveNotifications().length);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The full-screen alarm keeps vibrating when its screen comes back after a stop. */
    @Test
    public void swipeAlarmStillVibratesAfterAStop() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, SwipeAlarmActivity.class).putExtra("KEY_ALARM", alarm(9, 1)).putExtra("KEY_ALERT_TYPE", 2);
        // Runs the full pause, stop, restart, start and resume sequence before checking that
        // vibration is still on.
        Robolectric.buildActivity(SwipeAlarmActivity.class, start).setup().pause().stop().restart().start().resume();
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
    }
}
