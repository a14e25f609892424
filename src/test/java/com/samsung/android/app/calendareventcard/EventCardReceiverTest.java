/*
 * Checks that a provider-changed broadcast makes the receiver push upcoming events to two cards in
 * CardContentManager: card 80025 receives up to three events and card 80054 receives one. The
 * receiver finishes its work asynchronously. waitForCard therefore polls the main looper and the
 * manager until a card holds a positive count. clearCards empties both cards before each test so
 * that the poll cannot pass on content left by an earlier test. Events are written with raw column
 * names.
 */
package com.samsung.android.app.calendareventcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;

import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.sdk.spage.card.CardContentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EventCardReceiverTest {
    @org.junit.Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    /**
     * Inserts a single event for calendar_id 1 with only a title, start and end; it has no time
     * zone and no recurrence rule.
     */
    private static void event(Context context, String title, long begin, long end) {
        ContentValues values = new ContentValues();
        values.put("calendar_id", 1);
        values.put("title", title);
        values.put("dtstart", begin);
        values.put("dtend", end);
        context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
    }

    /**
     * Polls up to 300 times, idling the main looper and then sleeping 10 ms each round, so it
     * waits roughly 3 s plus run time. It returns null if no card with entries appears, and the
     * caller's assertNotNull then fails.
     */
    private static Bundle waitForCard(int id) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            Bundle content = CardContentManager.getInstance().getCardContent(id);
            // Other tests' provider-change broadcasts may have left an empty card behind.
            if (content != null && content.getInt("count") > 0) {
                return content;
            }
            // The pause gives the receiver's background work time to post to the main looper
            // before the next idle.
            Thread.sleep(10);
        }
        return null;
    }

    @Before
    public void clearCards() {
        // The card host stand-in keeps what an earlier test gave it.
        CardContentManager.getInstance().updateCardContent(RuntimeEnvironment.getApplication(), 80025, new Bundle());
        CardContentManager.getInstance().updateCardContent(RuntimeEnvironment.getApplication(), 80054, new Bundle());
    }

    @Test
    public void changeNoticeGivesTheNextEventsToTheCardHost() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        ContentValues calendar = new ContentValues();
        calendar.put("calendar_displayName", "Home");
        context.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, calendar);
        long now = System.currentTimeMillis();
        // The events are inserted out of order, so the order on the card has to come from start
        // times. "Over" has already ended and is dropped. The card then shows First (+1 h), Second
        // (+2 h) and Third (+1 day), and Fourth (+2 days) falls beyond the three-entry limit.
        event(context, "Over", now - 7_200_000L, now - 3_600_000L);
        event(context, "Second", now + 7_200_000L, now + 10_800_000L);
        event(context, "First", now + 3_600_000L, now + 5_400_000L);
        event(context, "Third", now + 86_400_000L, now + 90_000_000L);
        event(context, "Fourth", now + 2 * 86_400_000L, now + 2 * 90_000_000L);

        new EventCardReceiver().onReceive(context, new Intent("com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED"));

        Bundle full = waitForCard(80025);
        assertNotNull(full);
        assertEquals(3, full.getInt("count"));
        assertEquals("First", full.getString("title_0"));
        assertEquals("Second", full.getString("title_1"));
        assertEquals("Third", full.getString("title_2"));
        // calendar_0 carries the display name of the first event's calendar.
        assertEquals("Home", full.getString("calendar_0"));
        Bundle simple = waitForCard(80054);
        assertNotNull(simple);
        // The card with one entry takes only the earliest upcoming event.
        assertEquals(1, simple.getInt("count"));
        assertEquals("First", simple.getString("title_0"));
    }

    @Test
    public void repeatingEventShowsItsNextOccurrence() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        ContentValues calendar = new ContentValues();
        calendar.put("calendar_displayName", "Home");
        context.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, calendar);
        long now = System.currentTimeMillis();
        ContentValues weekly = new ContentValues();
        weekly.put("calendar_id", 1);
        weekly.put("title", "Weekly");
        // The weekly series began six days ago and lasts one hour, so its next occurrence is one
        // day from now, ahead of "Later" at two days. The card has to expand the rule, because the
        // series' own dtstart is in the past.
        weekly.put("dtstart", now - 6 * 86_400_000L);
        weekly.put("duration", "P3600S");
        weekly.put("rrule", "FREQ=WEEKLY");
        weekly.put("eventTimezone", "UTC");
        context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, weekly);
        event(context, "Later", now + 2 * 86_400_000L, now + 2 * 86_400_000L + 3_600_000L);

        new EventCardReceiver().onReceive(context, new Intent("com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED"));

        Bundle full = waitForCard(80025);
        assertNotNull(full);
        assertEquals("Weekly", full.getString("title_0"));
        assertEquals("Later", full.getString("title_1"));
        Bundle simple = waitForCard(80054);
        assertNotNull(simple);
        assertEquals("Weekly", simple.getString("title_0"));
    }
}
