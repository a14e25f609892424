/*
 * Tests PopUpActivity with Robolectric against the rule's calendar provider. Before each test, two
 * alert rows that have already fired are inserted. show() then launches the popup with extras for
 * event 1 and alert 1. The tests check the text the popup shows, the alert rows after snooze or
 * dismiss, and how a phone number is picked out of the note. rows() reads every row back as its
 * state, with the due time added for scheduled rows.
 */
package com.android.calendar.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract.CalendarAlerts;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class PopUpActivityTest {
    /**
     * A fixed event start in epoch ms; each alert row falls due 600,000 ms, which is 10 minutes,
     * before it.
     */
    private static final long BEGIN = 1797584400000L;
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    @Before
    public void twoShownAlerts() {
        // The ringing wave repeats until the popup closes; frames run only as the clock moves on.
        ShadowChoreographer.setPaused(true);
        AlertRows.calendar(resolver, "local", "LOCAL");
        // The extras in show() name event 1 and alert 1, and the tests expect that to be this
        // first row; the second row must stay fired.
        AlertRows.event(resolver, "Standup", BEGIN, BEGIN - 600000L, CalendarAlerts.STATE_FIRED);
        AlertRows.event(resolver, "Review", BEGIN, BEGIN - 600000L, CalendarAlerts.STATE_FIRED);
    }

    /**
     * setup() runs create, start and resume. A null description is used to check that the note is
     * hidden.
     */
    private PopUpActivity show(String description) {
        Intent intent = new Intent(app, PopUpActivity.class)
                .putExtra("event_id", 1L).putExtra("alert_id", 1L).putExtra("event_title", "Standup")
                .putExtra("event_location", "Room 4").putExtra("event_description", description)
                .putExtra("event_start_time", BEGIN).putExtra("event_end_time", BEGIN + 3600000L);
        return Robolectric.buildActivity(PopUpActivity.class, intent).setup().get();
    }

    /** Rows as "state@alarmTime", by row id. */
    private String rows() {
        StringBuilder sb = new StringBuilder();
        try (Cursor c = resolver.query(CalendarAlerts.CONTENT_URI, new String[] {"state", "alarmTime"}, null, null, "_id")) {
            while (c.moveToNext()) {
                // Scheduled rows gain "@+" and the minutes until they are due. Adding 30,000 ms
                // before the integer division by 60,000 rounds to the nearest minute, so an alarm
                // 599,990 ms away gives 629,990 / 60,000 = 10, not 9.
                sb.append(c.getInt(0)).append(c.getInt(0) == CalendarAlerts.STATE_SCHEDULED ? "@+" + (c.getLong(1) - System.currentTimeMillis() + 30000) / 60000 : "").append(' ');
            }
        }
        // trim drops the space left after the last row.
        return sb.toString().trim();
    }

    /** The alert shows its event; snooze (raised to 10 minutes) answers only its own row and adds one due 10 minutes on. */
    @Test
    public void snoozeAnswersTheShownAlert() {
        PopUpActivity activity = show("Agenda");
        assertEquals("Standup", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Room 4", ((TextView) activity.findViewById(R.id.location)).getText().toString());
        TextView snooze = activity.findViewById(R.id.snooze);
        // The minus button starts disabled; after one minus click and one plus click the label
        // must read 10 minutes.
        assertFalse(activity.findViewById(R.id.alert_minus_button).isEnabled());

        activity.findViewById(R.id.alert_minus_button).performClick();
        activity.findViewById(R.id.alert_plus_button).performClick();
        assertEquals("Snooze 10 minutes", snooze.getText().toString());
        snooze.performClick();

        // Expected rows: alert 1 is dismissed (2), alert 2 is still fired (1), and one new
        // scheduled row falls due about 10 minutes from now.
        assertEquals("2 1 0@+10", rows());
        assertTrue(activity.isFinishing());
    }

    /** Dragging the dismiss circle out dismisses the alert and adds no row. */
    @Test
    public void dismissCircleDismissesTheAlert() {
        PopUpActivity activity = show(null);
        // Calls dismiss directly instead of dragging; CircleDismissViewTest covers the drag
        // gesture.
        activity.mDismissView.dismiss();
        // Only the first row turns dismissed, and no scheduled row follows it.
        assertEquals("2 1", rows());
        assertTrue(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.note).getVisibility());
    }

    /** A phone number in the note is shown as the number to dial; a date is no phone number. */
    @Test
    public void noteShowsTheFirstPhoneNumber() {
        TextView note = show("Dial in +1 650 555 0100, PIN: 4321#").findViewById(R.id.note);
        // The expected text keeps the '+' and the digits, drops the spaces, joins the PIN after
        // ';' and leaves out the '#'.
        assertEquals("+16505550100;4321", note.getText().toString());
        note = show("Budget due 2026-12-31").findViewById(R.id.note);
        // A date written with dashes is not read as a number, so the note shows the description
        // unchanged.
        assertEquals("Budget due 2026-12-31", note.getText().toString());
    }
}
