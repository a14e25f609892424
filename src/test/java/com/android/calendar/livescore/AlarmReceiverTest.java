/*
 * Checks that the alarm receiver turns alarms into sync requests for the calendar account that
 * owns the event. The test adds one calendar and one event through AlertRows, sends three alarms,
 * idles the main looper, and then reads the sync status Robolectric recorded for that account and
 * the calendar authority.
 */
package com.android.calendar.livescore;

import static org.junit.Assert.assertEquals;

import android.accounts.Account;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;

import com.android.calendar.alerts.AlertRows;
import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Each alarm asks the event's calendar account for one sync; several alarms before it runs give one refresh, an unknown event none. */
    @Test
    public void refreshAlarmSyncsTheEventsAccount() {
        // The account name and type given here must match the Account built further down for the
        // status lookup.
        AlertRows.calendar(app.getContentResolver(), "me@example.com", "com.google");
        AlertRows.event(app.getContentResolver(), "Final", 1797584400000L, 0, -1);

        AlarmReceiver receiver = new AlarmReceiver();
        // The event id is sent as a string under Event_id; id 1 is the row inserted above and 99
        // matches no row.
        receiver.onReceive(app, new Intent().putExtra("Event_id", "1"));
        receiver.onReceive(app, new Intent().putExtra("Event_id", "1"));
        receiver.onReceive(app, new Intent().putExtra("Event_id", "99"));
        // Idles the main looper so that work posted by the receiver runs before the count is read.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(
                new Account("me@example.com", "com.google"), CalendarContract.AUTHORITY);
        // syncRequests counts the requestSync calls for this account and authority.
        assertEquals(1, status.syncRequests);
        assertEquals("1", status.syncExtras.getString("Event_id"));
    }
}
