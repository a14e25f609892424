/*
 * Checks that the on-time reminder receiver posts a voice-recording notification only when the
 * preference is on and the event row exists. deliver fires the receiver and then polls the
 * notification manager, idling the main looper between short sleeps, because the notification is
 * posted after background work. The calendar rule supplies the provider that holds the inserted
 * event.
 */
package com.samsung.android.app.calendar.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.MediaStore;

import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** An event's on-time reminder offers a voice recording of the event, only while the setting is on. */
@RunWith(RobolectricTestRunner.class)
public class EventRecordingReceiverTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    /**
     * The action the receiver is given. The event URI travels as the intent data.
     */
    private static final String ACTION = "com.samsung.android.calendar.action.EVENT_REMINDER_ON_TIME";

    /**
     * Polls at most 50 rounds of 10 ms, about half a second. An empty list after that counts as
     * nothing posted, and the negative assertions depend on this.
     */
    private static List<Notification> deliver(Context app, Uri event) {
        new EventRecordingReceiver().onReceive(app, new Intent(ACTION, event));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (int i = 0; i < 50 && Shadows.shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            sleep();
            ShadowLooper.idleMainLooper();
        }
        return Shadows.shadowOf(manager).getAllNotifications();
    }

    @Test
    public void onTimeReminderOffersARecordingOnlyWithTheSettingOn() {
        Context app = RuntimeEnvironment.getApplication();
        ContentValues cal = new ContentValues();
        cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Mine");
        app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, cal);
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, 1);
        event.put(CalendarContract.Events.TITLE, "Standup");
        event.put(CalendarContract.Events.DTSTART, 1_797_584_400_000L);
        event.put(CalendarContract.Events.DTEND, 1_797_588_000_000L);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        Uri uri = app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);

        // With the preference still off, nothing is posted even for an existing event.
        assertEquals(0, deliver(app, uri).size());

        // Turns the setting on in the default preference file; commit writes it synchronously,
        // before the next delivery.
        app.getSharedPreferences("com.android.calendar_preferences", 0).edit().putBoolean("preferences_voice_recording", true).commit();
        // The setting is on, but event 99 does not exist, so nothing is posted.
        assertEquals(0, deliver(app, Uri.withAppendedPath(CalendarContract.Events.CONTENT_URI, "99")).size());
        List<Notification> posted = deliver(app, uri);
        assertEquals(1, posted.size());
        // The title is Record followed by the event title. The tap intent opens the media store's
        // sound-recording action.
        assertEquals("Record Standup", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION,
                Shadows.shadowOf(posted.get(0).contentIntent).getSavedIntent().getAction());
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so that code further up the call chain can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
    }
}
