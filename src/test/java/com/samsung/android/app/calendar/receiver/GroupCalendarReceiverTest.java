/*
 * Checks the receiver for the social service's group broadcasts. An invitation push posts a
 * notification with two actions, and accepting adds the group calendar and clears only that
 * invitation. A sync-completed push posts one notification per usable JSON entry. posted finds an
 * active notification by a fragment of its text, and calendars renders the Calendars table as
 * name/syncId pairs. receive calls a new receiver directly, so no broadcast routing is involved.
 */
package com.samsung.android.app.calendar.receiver;

import static com.samsung.android.calendar.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupCalendarReceiverTest {
    @org.junit.Rule
    public com.samsung.android.calendar.CalendarProviderRule calendar = new com.samsung.android.calendar.CalendarProviderRule();

    /**
     * Prefix shared by the social service's actions used here.
     */
    private static final String SOCIAL = "com.samsung.android.mobileservice.social.";
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    private void receive(Intent intent) {
        new GroupCalendarReceiver().onReceive(app, intent);
    }

    /**
     * Returns the first active notification whose EXTRA_TEXT contains the fragment, or null. The
     * null result is how the assertions show a notification is gone.
     */
    private Notification posted(String text) {
        for (android.service.notification.StatusBarNotification n : manager.getActiveNotifications()) {
            CharSequence body = n.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
            if (body != null && body.toString().contains(text)) {
                return n.getNotification();
            }
        }
        return null;
    }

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
    public void invitationPushShowsButtonsAndAcceptJoinsTheGroupAndClearsIt() throws Exception {
        receive(new Intent(SOCIAL + "ACTION_GROUP_INVITE_PUSH").putExtra("group_id", "grp-1")
                .putExtra("group_name", "Hiking").putExtra("group_requester_name", "Ann"));
        receive(new Intent(SOCIAL + "ACTION_GROUP_INVITE_PUSH").putExtra("group_id", "grp-2")
                .putExtra("group_name", "Chess").putExtra("group_requester_name", "Bo"));
        // The body reads requester, "invited you to", group name: Ann and Hiking give Ann invited
        // you to Hiking.
        Notification invite = posted("Ann invited you to Hiking.");
        assertEquals("Shared calendar invitation", invite.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(2, invite.actions.length);
        // An invitation also stores a flag under INVITATION_CARD: followed by the group id.
        assertTrue(z.PreferenceHelper.preferences(app).getBoolean("INVITATION_CARD:grp-1", false));

        // The accept intent sits on the second action, at index 1. Passing it back through the
        // receiver stands in for the tap.
        Intent accept = shadowOf(invite.actions[1].actionIntent).getSavedIntent();
        assertEquals("com.samsung.android.calendar.ACTION_ACCEPT_INVITE", accept.getAction());
        receive(accept);
        waitFor(() -> !calendars().isEmpty());
        assertEquals("Hiking/grp-1", calendars());
        // Only grp-1's invitation is removed; grp-2's notification stays active.
        assertEquals(null, posted("Ann invited you"));
        assertTrue(posted("Bo invited you to Chess.") != null);
    }

    @Test
    public void syncPushNotifiesEachKeptEventAndRejectsBrokenEntries() {
        // Calendar and event are inserted through sync-adapter URIs for account a/b, so the event
        // can carry _SYNC_ID uid-7, which the push refers to.
        Uri asSyncAdapter = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "a")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "b").build();
        ContentValues group = new ContentValues();
        group.put(CalendarContract.Calendars.ACCOUNT_NAME, "a");
        group.put(CalendarContract.Calendars.ACCOUNT_TYPE, "b");
        group.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Hiking");
        group.put(CalendarContract.Calendars.VISIBLE, 1);
        Uri cal = app.getContentResolver().insert(asSyncAdapter, group);
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, Long.parseLong(cal.getLastPathSegment()));
        event.put(CalendarContract.Events.TITLE, "Walk");
        event.put(CalendarContract.Events.DTSTART, 1_800_000_000_000L);
        event.put(CalendarContract.Events.DTEND, 1_800_003_600_000L);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        event.put(CalendarContract.Events._SYNC_ID, "uid-7");
        Uri uri = app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "a")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "b").build(), event);

        // Broken JSON and an entry without a type post nothing.
        receive(new Intent(SOCIAL + "ACTION_CALENDAR_SYNC_COMPLETED").putExtra("events", "[{"));
        receive(new Intent(SOCIAL + "ACTION_CALENDAR_SYNC_COMPLETED").putExtra("events", "[{\"group_id\":\"g1\"}]"));
        // Neither malformed payload leaves an active notification.
        assertEquals(0, manager.getActiveNotifications().length);

        // Two entries of type A: uid-7 matches the inserted event by sync id, and gone matches no
        // event. Each notification reads requester, verb, title.
        receive(new Intent(SOCIAL + "ACTION_CALENDAR_SYNC_COMPLETED").putExtra("events",
                "[{\"group_id\":\"g1\",\"group_name\":\"Hiking\",\"type\":\"A\",\"event_uid\":\"uid-7\",\"title\":\"Walk\",\"requester_name\":\"Ann\"},"
                        + "{\"group_id\":\"g2\",\"group_name\":\"Chess\",\"type\":\"A\",\"event_uid\":\"gone\",\"title\":\"Match\",\"requester_name\":\"Bo\"}]"));
        Intent opened = shadowOf(posted("Ann added Walk.").contentIntent).getSavedIntent();
        // Tapping the matched event's notification opens that event, whose row id is the last path
        // segment.
        assertEquals(uri.getLastPathSegment(), opened.getData().getLastPathSegment());
        // An added event that is not here any more is told as deleted and opens the main screen.
        Intent main = shadowOf(posted("Bo deleted Match.").contentIntent).getSavedIntent();
        assertEquals("android.intent.action.MAIN", main.getAction());
    }
}
