/*
 * Tests PopupAlarmActionReceiver's actions. post() puts up a notification with the alarm's tag and
 * id, and alarm() builds the Alarm the actions carry. The tests go through the swipe alarm's
 * dismiss, then call onReceive directly for snooze, detail and dismiss. They also cover an alarm
 * without an event and a wrong-typed extra. Each checks the notifications left, the toast, or the
 * activity started.
 */
package com.samsung.android.app.calendar.alarm.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import com.samsung.android.app.calendar.alarm.swipe.SwipeAlarmActivity;
import com.samsung.android.app.calendar.data.Alarm;
import com.samsung.android.app.calendar.data.Event;
import com.samsung.android.app.calendar.view.detail.DetailActivity;
import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class PopupAlarmActionReceiverTest {
    /**
     * Each action string is this prefix plus the action's name.
     */
    private static final String PREFIX = "com.samsung.android.app.calendar.alarm.popup.action.";

    private static Alarm alarm(long eventId) {
        Alarm alarm = new Alarm(eventId, 1797584400000L, 1797588000000L, 7);
        alarm.event = Event.getInstance();
        alarm.event.title = "Standup";
        return alarm;
    }

    /**
     * Uses the event id as tag and 1001 as id, as PerformAlarmReceiverTest sees the alarm
     * notification posted, so the receiver's cancel finds it.
     */
    private static void post(Application app, Alarm alarm) {
        app.getSystemService(NotificationManager.class)
                .notify(String.valueOf(alarm.eventId), 1001, new android.app.Notification.Builder(app, "c").build());
    }

    /** The swipe alarm's dismiss reaches the receiver, which takes the alarm's notification down without a toast. */
    @Test
    public void swipeDismissCancelsNotification() {
        Application app = RuntimeEnvironment.getApplication();
        post(app, alarm(42));
        Intent start = new Intent(app, SwipeAlarmActivity.class).putExtra("KEY_ALARM", alarm(42)).putExtra("KEY_ALERT_TYPE", 2);
        SwipeAlarmActivity activity = Robolectric.buildActivity(SwipeAlarmActivity.class, start).setup().get();
        activity.findViewById(R.id.swipe_alarm_dismiss).performClick();
        // Idles so the dismiss broadcast is delivered and handled before the notifications are
        // counted.
        ShadowLooper.idleMainLooper();
        assertEquals(0, app.getSystemService(NotificationManager.class).getActiveNotifications().length);
        // A dismiss shows no toast, unlike a snooze.
        assertNull(ShadowToast.getLatestToast());
    }

    /** Snooze toasts the minutes; detail dismisses and opens the event's day; no alarm or no event does nothing. */
    @Test
    public void snoozeDetailAndMissingData() {
        Application app = RuntimeEnvironment.getApplication();
        PopupAlarmActionReceiver receiver = new PopupAlarmActionReceiver();
        post(app, alarm(5));
        // Snooze shows the minutes in a toast and cancels event 5's notification, which leaves
        // none.
        receiver.onReceive(app, new Intent(PREFIX + "ACTION_SNOOZE").putExtra("POPUP_KEY_ALARM", alarm(5)));
        assertEquals("Snoozed for 5 minutes", ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.getSystemService(NotificationManager.class).getActiveNotifications().length);

        // No notification is posted for event 6, so this checks only the detail activity it
        // starts.
        receiver.onReceive(app, new Intent(PREFIX + "LAUNCH_DETAIL").putExtra("POPUP_KEY_ALARM", alarm(6)));
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(6L, ((Alarm) detail.getSerializableExtra("KEY_ALARM_DATA")).event.eventId);

        post(app, alarm(7));
        Alarm noEvent = alarm(7);
        noEvent.event = null;
        // An alarm with a null event, and a String in place of an Alarm, both leave event 7's
        // notification up, so exactly one remains.
        receiver.onReceive(app, new Intent(PREFIX + "ACTION_DISMISS").putExtra("POPUP_KEY_ALARM", noEvent));
        receiver.onReceive(app, new Intent(PREFIX + "ACTION_DISMISS").putExtra("POPUP_KEY_ALARM", "7"));
        assertEquals(1, app.getSystemService(NotificationManager.class).getActiveNotifications().length);
    }

    /** The detail action opens the detail view also for an alarm that carries no event. */
    @Test
    public void detailOpensForAnAlarmWithoutEvent() {
        Application app = RuntimeEnvironment.getApplication();
        Alarm noEvent = alarm(8);
        noEvent.event = null;
        // Unlike dismiss, detail still opens without an event, and the check reads the alarm's own
        // eventId since event is null.
        new PopupAlarmActionReceiver().onReceive(app, new Intent(PREFIX + "LAUNCH_DETAIL").putExtra("POPUP_KEY_ALARM", noEvent));
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(8L, ((Alarm) detail.getSerializableExtra("KEY_ALARM_DATA")).eventId);
    }
}
