/*
 * Checks the receiver that answers BCS_REQUEST command broadcasts. A counting command is expected
 * to produce exactly one BCS_RESPONSE broadcast whose response extra is the number of events in
 * the provider. An unrecognised command is expected to produce none. The responses helper keeps
 * only response intents from the broadcasts Robolectric recorded, so other broadcasts sent in a
 * test do not change the counts.
 */
package com.android.calendar.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CalendarContract;

import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CpiCommandReceiverTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    private static List<Intent> responses(Application app) {
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        // Filters by action only; every remaining intent counts as an answer from the receiver.
        sent.removeIf(i -> !"com.samsung.intent.action.BCS_RESPONSE".equals(i.getAction()));
        return sent;
    }

    @Test
    public void countCommandIsAnsweredWithTheNumberOfEvents() {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put("calendar_displayName", "Home");
        // Only the display name is set. The events below use calendar_id 1, which relies on this
        // being the first calendar row in the provider.
        app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, values);
        // Two events are inserted, so the expected response is the string "2".
        for (String title : new String[]{"One", "Two"}) {
            ContentValues event = new ContentValues();
            event.put("calendar_id", 1);
            event.put("title", title);
            event.put("dtstart", 0L);
            event.put("dtend", 3_600_000L);
            app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        }

        // Sent as a broadcast scoped to the app's package, so delivery goes through the receiver's
        // registration for this action rather than a direct call.
        app.sendBroadcast(new Intent("com.samsung.intent.action.BCS_REQUEST")
                .setPackage(app.getPackageName()).putExtra("command", "AT+CCALD=NR"));
        // Runs the broadcast delivery, and any answer it posts, on the main looper before the
        // responses are read.
        ShadowLooper.idleMainLooper();

        List<Intent> sent = responses(app);
        assertEquals(1, sent.size());
        assertEquals("2", sent.get(0).getStringExtra("response"));
    }

    @Test
    public void otherCommandsGetNoAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        // Called directly on a new receiver; since no request broadcast is recorded, an empty
        // filtered list means the receiver sent no answer.
        new CpiCommandReceiver().onReceive(app,
                new Intent("com.samsung.intent.action.BCS_REQUEST").putExtra("command", "AT+CCALD=XX"));
        assertTrue(responses(app).isEmpty());
    }
}
