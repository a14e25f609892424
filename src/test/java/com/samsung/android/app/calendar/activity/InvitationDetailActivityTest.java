/*
 * Tests the invitation screen, which shows an event and lets the user answer it. setUp fills a
 * calendar and a future event with two attendees, open builds the activity with the event id and
 * waits for the title, and myStatus reads the user's attendee status back from the provider. Each
 * test checks the screen and then the stored status.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.TextView;

import com.samsung.android.calendar.R;
import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InvitationDetailActivityTest {
    @org.junit.Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    private ContentResolver resolver;
    private long eventId;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The owner account matches the invited attendee, so that attendee is the user whose
        // answer is written.
        long calendarId = insert(CalendarContract.Calendars.CONTENT_URI, "calendar_displayName", "Work", "ownerAccount", "me@example.com");
        long now = System.currentTimeMillis();
        // The event starts one hour from now and ends two hours from now, so it has not ended and
        // can still be answered.
        eventId = insert(CalendarContract.Events.CONTENT_URI, "calendar_id", calendarId, "title", "Review",
                "dtstart", now + 3_600_000L, "dtend", now + 7_200_000L, "organizer", "boss@example.com");
        // Status 3 is the provider's invited status, and the boss's 1 is accepted.
        insert(CalendarContract.Attendees.CONTENT_URI, "event_id", eventId, "attendeeEmail", "me@example.com", "attendeeStatus", 3);
        insert(CalendarContract.Attendees.CONTENT_URI, "event_id", eventId, "attendeeEmail", "boss@example.com", "attendeeStatus", 1);
    }

    private long insert(Uri uri, Object... kv) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < kv.length; i += 2) {
            values.put((String) kv[i], String.valueOf(kv[i + 1]));
        }
        return ContentUris.parseId(resolver.insert(uri, values));
    }

    /**
     * Waits at most about two seconds (200 rounds of 10 ms), idling the main looper each round; an
     * interrupt ends the test with the exception.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Reads the first row for the user's address; a missing row would make getInt fail because the
     * result of moveToFirst is not checked.
     */
    private int myStatus() {
        try (Cursor c = resolver.query(CalendarContract.Attendees.CONTENT_URI, new String[]{"attendeeStatus"},
                "attendeeEmail=?", new String[]{"me@example.com"}, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * Returns the controller, not the activity, once the title holds text, whether an event or the
     * not-found message.
     */
    private ActivityController<InvitationDetailActivity> open(long id) throws InterruptedException {
        Intent intent = new Intent().putExtra("extra_event_id", id);
        ActivityController<InvitationDetailActivity> controller =
                Robolectric.buildActivity(InvitationDetailActivity.class, intent).setup();
        TextView title = controller.get().findViewById(R.id.invitation_title);
        waitFor(() -> title.getText().length() > 0);
        return controller;
    }

    @Test
    public void acceptTentativeDeclineWriteMyStatus() throws InterruptedException {
        InvitationDetailActivity activity = open(eventId).get();
        assertEquals("Review", ((TextView) activity.findViewById(R.id.invitation_title)).getText().toString());
        assertEquals("Work", ((TextView) activity.findViewById(R.id.invitation_calendar)).getText().toString());

        int[] buttons = {R.id.response_accept, R.id.response_tentative, R.id.response_decline};
        // Accept, tentative and decline should write the provider's codes 1, 4 and 2 in that
        // order.
        int[] expected = {1, 4, 2};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // The lambda needs an effectively final copy of the current code because i changes
            // each round.
            int want = expected[i];
            waitFor(() -> myStatus() == want);
            assertEquals(want, myStatus());
        }
    }

    @Test
    public void withoutExtrasFinishes() {
        InvitationDetailActivity activity = Robolectric.buildActivity(InvitationDetailActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void endedOrUnknownInvitationCannotBeAnswered() throws InterruptedException {
        ContentValues past = new ContentValues();
        // Moving the event to 1000..2000 ms after the epoch puts its end in the past.
        past.put("dtstart", 1000L);
        past.put("dtend", 2000L);
        resolver.update(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), past, null, null);
        InvitationDetailActivity activity = open(eventId).get();
        assertFalse(activity.findViewById(R.id.response_accept).isEnabled());

        // Id 9999 does not exist, so the title shows the not-found string.
        InvitationDetailActivity missing = open(9999).get();
        assertEquals(missing.getString(R.string.invitation_not_found),
                ((TextView) missing.findViewById(R.id.invitation_title)).getText().toString());
        // The status is still 3, invited, so neither the ended event nor the missing one wrote an
        // answer.
        assertEquals(3, myStatus());
    }
}
