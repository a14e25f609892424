/*
 * Builds sync and dismiss messages as JSON through the message classes and JsonUtils, and hands
 * them to the watch's handlers. The results are read back through the event model, the
 * AlarmManager's next alarm clock and the NotificationManager. In the sync test, three messages
 * are handled in order, and each later check depends on what the earlier ones stored.
 */
package com.samsung.android.app.calendar.sync.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.samsung.android.app.calendar.data.Calendars;
import com.samsung.android.app.calendar.data.Event;
import com.samsung.android.app.calendar.data.Reminder;
import com.samsung.android.app.calendar.message.AlarmMessage;
import com.samsung.android.app.calendar.message.EventMessage;
import com.samsung.android.app.calendar.message.JsonUtils;
import com.samsung.android.app.calendar.model.ModelFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** The phone's sync messages as the watch's handlers take them, read back through the watch's models. */
@RunWith(RobolectricTestRunner.class)
public class WatchSyncMessagesTest {
    private static final long HOUR = 3600_000L;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Makes a one-hour UTC event in calendar 1, with a uid built from the id, the begin as its
     * time stamp and the given deleted flag. Calendar 1 is the only calendar message() sends,
     * which is how stored events get the name "Mine".
     */
    private static Event event(long eventId, String title, long begin, int deleted) {
        Event e = Event.getInstance();
        e.eventId = eventId;
        e.eventUid = "uid-" + eventId;
        e.calendarId = 1;
        e.title = title;
        e.begin = begin;
        e.end = begin + HOUR;
        e.timezone = "UTC";
        e.deleted = deleted;
        e.timeStamp = begin;
        e.isSynced = true;
        return e;
    }

    /**
     * Wraps the events in a perform_sync message with one visible calendar. The tests pass 0 as
     * the sync time for the first message and now for the later, partial one.
     */
    private static String message(long lastEventSyncTime, Event... events) {
        EventMessage m = new EventMessage();
        m.type = "/c_calendar/perform_sync";
        m.lastEventSyncTime = lastEventSyncTime;
        Calendars cal = new Calendars();
        cal.id = 1;
        cal.displayName = "Mine";
        cal.visibility = 1;
        m.calendarList = new ArrayList<>(List.of(cal));
        m.eventList = new ArrayList<>(List.of(events));
        return JsonUtils.toJson(m);
    }

    /**
     * Lists each event the model returns for alarms as title@calendar name, in the model's order.
     */
    private List<String> storedTitles() {
        List<String> titles = new ArrayList<>();
        for (Event e : ModelFactory.buildEventModel(app).getEventsForAlarm()) titles.add(e.title + "@" + e.calendarDisplayName);
        return titles;
    }

    @Test
    public void syncMessageStoresEventsSchedulesTheAlarmAndDeletesAsTold() {
        long now = System.currentTimeMillis();
        Event standup = event(11, "Standup", now + 2 * HOUR, 0);
        standup.reminder = new ArrayList<>(List.of(new Reminder(11, "10", "1")));
        Event review = event(12, "Review", now + 26 * HOUR, 0);

        new PerformSyncMessageHandler().handleMessage(app, message(0, standup, review));
        assertEquals(List.of("Standup@Mine", "Review@Mine"), storedTitles());
        // Only Standup has a reminder, so it sets the next alarm clock. Its begin, now + 7,200,000
        // ms, minus the reminder's 10 × 60,000 ms gives now + 6,600,000 ms.
        AlarmManager.AlarmClockInfo next = app.getSystemService(AlarmManager.class).getNextAlarmClock();
        assertNotNull(next);
        assertEquals(now + 2 * HOUR - 10 * 60_000L, next.getTriggerTime());

        // An empty message changes nothing.
        new PerformSyncMessageHandler().handleMessage(app, "");
        assertEquals(2, storedTitles().size());

        // A later, partial sync removes the deleted event and keeps the other.
        new PerformSyncMessageHandler().handleMessage(app, message(now, event(12, "Review", now + 26 * HOUR, 1)));
        assertEquals(List.of("Standup@Mine"), storedTitles());
    }

    @Test
    public void dismissMessageTakesTheEventsAlarmNotificationDown() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The channel is created before notifications are built and posted on it.
        nm.createNotificationChannel(new NotificationChannel("alarm", "alarm", NotificationManager.IMPORTANCE_HIGH));
        Notification n = new Notification.Builder(app, "alarm").setSmallIcon(android.R.drawable.ic_lock_idle_alarm).build();
        // Both notifications use id 1001 and differ only by tag, so the tag alone tells them
        // apart.
        nm.notify("11", 1001, n);
        nm.notify("12", 1001, n);

        AlarmMessage m = new AlarmMessage();
        m.type = "/c_calendar/dismiss_alarm";
        // The dismiss message carries -11, and the checks below expect the notification tagged
        // "11" to go while the one tagged "12" stays.
        m.dismissEventId = -11L;
        new DismissAlarmMessageHandler().handleMessage(app, JsonUtils.toJson(m));
        assertEquals(1, Shadows.shadowOf(nm).size());
        assertTrue(Shadows.shadowOf(nm).getNotification("12", 1001) != null);
    }
}
