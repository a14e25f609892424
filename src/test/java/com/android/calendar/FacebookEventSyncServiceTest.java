/*
 * Tests the path from the social-network app's events into the Calendar provider. Rows go into the
 * SnsContract events table, the update broadcast is handed to the receiver, and the service that
 * broadcast started is built and run by hand. The copied Events rows are then polled until the
 * expected count appears. Each copied row is flattened to title/allDay/rrule/schedule id/calendar
 * id, so whole rows compare as strings.
 */
package com.android.calendar;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.android.calendar.common.contract.SnsContract;
import com.android.calendar.common.receiver.FacebookEventUpdateReceiver;
import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.OutsideApps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The social-network app's Facebook events are copied into the account's "Facebook" calendar. */
@RunWith(RobolectricTestRunner.class)
public class FacebookEventSyncServiceTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a one-hour event for owner 7. end_time is the start plus 3,600,000 ms, and
     * updated_time reuses the start.
     */
    private void snsEvent(long eventId, String name, long start) {
        ContentValues v = new ContentValues();
        v.put("owner_id", 7);
        v.put("event_id", eventId);
        v.put("owner_name", "Kim");
        v.put("name", name);
        v.put("start_time", start);
        v.put("end_time", start + 3600_000L);
        v.put("updated_time", start);
        app.getContentResolver().insert(SnsContract.FacebookEvents.CONTENT_URI, v);
    }

    /**
     * Polls up to 40 times, 100 ms apart (about 4 s), and idles the main looper each round so work
     * posted there runs. It stops once at least the expected number of rows is read. On timeout it
     * returns the last read, so the assertion shows the shortfall.
     */
    private List<String> copied(int expected) throws InterruptedException {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 40 && rows.size() < expected; i++) {
            // Cleared each round so rows from an earlier partial read are not counted twice.
            rows.clear();
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            // Ordered by title, so the birthday row comes before the party row in the expected
            // lists.
            try (Cursor c = app.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                    new String[]{"title", "allDay", "rrule", "facebook_schedule_id", "calendar_id"}, null, null, "title")) {
                while (c.moveToNext()) {
                    rows.add(c.getString(0) + "/" + c.getInt(1) + "/" + c.getString(2) + "/" + c.getLong(3) + "/" + c.getLong(4));
                }
            }
        }
        return rows;
    }

    @Test
    public void updateBroadcastCopiesTheEventsAndBirthdaysRepeatYearly() throws Exception {
        OutsideApps.install(app);
        snsEvent(0, "Kim's birthday", 1_797_552_000_000L);
        snsEvent(501, "Launch party", 1_797_584_400_000L);

        new FacebookEventUpdateReceiver().onReceive(app, new Intent("com.sec.android.app.sns3.action.UPDATE_EVENTS"));
        // Robolectric does not run a started service by itself; the shadow records the started
        // Intent so the test can build and start the service with it.
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        Robolectric.buildService(FacebookEventSyncService.class, started).create().startCommand(0, 1);

        List<String> rows = copied(2);
        // Event id 0 comes out as an all-day yearly series with schedule id 0, while event 501
        // keeps its id as the schedule id and has no rrule.
        assertEquals(List.of("Kim's birthday/1/FREQ=YEARLY;UNTIL=20371231T000000Z;WKST=SU/0/1", "Launch party/0/null/501/1"), rows);
        try (Cursor c = app.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{"name", "account_type"}, null, null, null)) {
            c.moveToFirst();
            assertEquals("Facebook", c.getString(0));
            assertEquals("com.sec.android.app.sns3.facebook", c.getString(1));
        }
    }

    /**
     * Runs one full broadcast-then-service round, as the first test does inline, so a test can
     * sync more than once.
     */
    private void sync() {
        new FacebookEventUpdateReceiver().onReceive(app, new Intent("com.sec.android.app.sns3.action.UPDATE_EVENTS"));
        Robolectric.buildService(FacebookEventSyncService.class, Shadows.shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    /** A birthday synced after the owner's event leaves that event in the calendar. */
    @Test
    public void aLaterBirthdayKeepsTheOwnersEvents() throws Exception {
        OutsideApps.install(app);
        snsEvent(501, "Launch party", 1_797_584_400_000L);
        sync();
        // Waits until the party has been copied before the birthday is added, so the second sync
        // meets an existing copy.
        copied(1);
        snsEvent(0, "Kim's birthday", 1_797_600_000_000L);
        sync();
        assertEquals(List.of("Kim's birthday/1/FREQ=YEARLY;UNTIL=20371231T000000Z;WKST=SU/0/1", "Launch party/0/null/501/1"), copied(2));
    }
}
