/*
 * Gives NfcImportActivity an NDEF_DISCOVERED intent carrying one MIME record and checks the result
 * in a fake calendar provider. receive builds the message, starts the activity and idles the main
 * looper so that the dialog or finish it posts has happened; events counts the provider rows. A
 * vCalendar record shows a confirmation dialog with the event summary and, once accepted, stores
 * one event. A text/plain record finishes the activity with no dialog and no row.
 */
package com.samsung.android.app.icalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.content.DialogInterface;

import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

/** An NFC message with a vCalendar record: the activity asks, then saves its event. */
@RunWith(RobolectricTestRunner.class)
public class NfcImportActivityTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();

    /**
     * vCalendar 1.0 text with one event; its SUMMARY is what the dialog shows.
     */
    private static final String EVENT = "BEGIN:VCALENDAR\r\nVERSION:1.0\r\nBEGIN:VEVENT\r\nSUMMARY:Dentist\r\n"
            + "DTSTART:20261222T090000Z\r\nDTEND:20261222T100000Z\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n";

    @Before
    public void setUp() {
        ContentValues values = new ContentValues();
        values.put("calendar_displayName", "Mine");
        values.put("account_name", "local");
        values.put("account_type", "LOCAL");
        // 700 is CalendarContract's owner access level; this is the only calendar the tests
        // create.
        values.put("calendar_access_level", 700);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, values);
    }

    private static NfcImportActivity receive(String mime, String text) {
        // NdefRecord.createMime puts the given MIME string in the record type, and only
        // text/x-vcalendar leads to the dialog here.
        NdefMessage message = new NdefMessage(NdefRecord.createMime(mime, text.getBytes(StandardCharsets.UTF_8)));
        Intent intent = new Intent("android.nfc.action.NDEF_DISCOVERED")
                .putExtra("android.nfc.extra.NDEF_MESSAGES", new Parcelable[]{message});
        NfcImportActivity activity = Robolectric.buildActivity(NfcImportActivity.class, intent).setup().get();
        // Lets the work the activity posts during setup run before the test looks for a dialog.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static int events() {
        // A null projection and selection count every event row, whatever calendar holds it.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void aVCalendarRecordIsSavedAfterAsking() {
        NfcImportActivity activity = receive("text/x-vcalendar", EVENT);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Dentist", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        // The positive button saves; idling then lets the save and the finish complete.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, events());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anotherContentTypeClosesWithoutAsking() {
        NfcImportActivity activity = receive("text/plain", EVENT);
        assertTrue(activity.isFinishing());
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals(0, events());
    }
}
