/*
 * Tests the alert intent services with Robolectric by calling onHandleIntent directly on each
 * built service, so every call runs on the test thread. Alerts reach the services as a
 * serializable list inside a Bundle stored under "alert_data_array". The event tests add rows
 * through alertRow, and the task tests insert straight into AlertsProvider.ALERTS_URI. After each
 * call, the tests read the row states in _id order and use shadows to check the activities started
 * and the alarms scheduled.
 */
package com.android.calendar.alerts.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.CalendarAlerts;

import com.android.calendar.alerts.model.AlertData;
import com.android.calendar.alerts.model.AlertEventData;
import com.android.calendar.alerts.provider.AlertsProvider;
import com.samsung.android.calendar.CalendarProviderRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AlertIntentServicesTest {
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    /** An alert (shown) of a new event that begins at begin; the provider lists alerts of existing events only. */
    private long alertRow(long eventNumber, long begin) {
        // Only the first call inserts the calendar, and every event uses calendar id 1, so each
        // test must start with eventNumber 1.
        if (eventNumber == 1) {
            ContentValues cal = new ContentValues();
            cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Mine");
            resolver.insert(CalendarContract.Calendars.CONTENT_URI, cal);
        }
        ContentValues e = new ContentValues();
        e.put(CalendarContract.Events.CALENDAR_ID, 1);
        e.put(CalendarContract.Events.TITLE, "Event " + eventNumber);
        e.put(CalendarContract.Events.DTSTART, begin);
        e.put(CalendarContract.Events.DTEND, begin + 3600000L);
        e.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        // The event id is the last path segment of the returned URI, and the alert row below
        // refers to it.
        long eventId = Long.parseLong(resolver.insert(CalendarContract.Events.CONTENT_URI, e).getLastPathSegment());
        ContentValues v = new ContentValues();
        v.put(CalendarAlerts.EVENT_ID, eventId);
        v.put(CalendarAlerts.BEGIN, begin);
        v.put(CalendarAlerts.END, begin + 3600000L);
        // The alert falls due 600,000 ms (10 minutes) before begin and is stored as already fired.
        v.put(CalendarAlerts.ALARM_TIME, begin - 600000L);
        v.put(CalendarAlerts.STATE, CalendarAlerts.STATE_FIRED);
        // Returns the alert row id, which the tests pass back to the services inside the alert
        // data.
        return Long.parseLong(resolver.insert(CalendarAlerts.CONTENT_URI, v).getLastPathSegment());
    }

    /**
     * The list is stored in a Bundle, and that Bundle goes into the intent under the same key, so
     * the list sits two levels down. "action_from" is 1 in every intent built here.
     */
    private static Intent withAlerts(ArrayList<? extends Serializable> alerts) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("alert_data_array", alerts);
        return new Intent().putExtra("alert_data_array", bundle).putExtra("action_from", 1);
    }

    /**
     * Returns the state of every row at uri in _id order, so index 0 is the first row inserted.
     */
    private int[] states(Uri uri, String column) {
        try (Cursor c = resolver.query(uri, new String[]{"state"}, null, null, "_id")) {
            int[] states = new int[c.getCount()];
            for (int i = 0; c.moveToNext(); i++) states[i] = c.getInt(0);
            return states;
        }
    }

    /** Snoozing event alerts dismisses their rows, adds one due after the snooze time and sets its alarm. */
    @Test
    public void snoozeEventDismissesAndSchedulesAgain() {
        // The two events begin 300,000 ms, or five minutes, apart.
        long id1 = alertRow(1, 1797584400000L);
        long id2 = alertRow(2, 1797584700000L);
        ArrayList<AlertEventData> alerts = new ArrayList<>();
        // The end value is begin plus 3,600,000 ms, which matches the event row.
        alerts.add(new AlertEventData(id1, 1, 1797584400000L, 1797588000000L, "Standup", null));
        alerts.add(new AlertEventData(id2, 2, 1797584700000L, 1797588300000L, "Review", null));
        // Taken before the call, so the new due time can be checked against a lower bound of
        // before plus five minutes.
        long before = System.currentTimeMillis();
        Robolectric.buildIntentService(SnoozeEventAlertIntentService.class).get().onHandleIntent(withAlerts(alerts));

        try (Cursor c = resolver.query(CalendarAlerts.CONTENT_URI, new String[]{"event_id", "state", "alarmTime"}, null, null, "_id")) {
            // Two original rows plus one new row for each snoozed alert make four: positions 0 and
            // 1 are the originals, 2 and 3 are the new rows.
            assertEquals(4, c.getCount());
            c.moveToPosition(0);
            assertEquals(CalendarAlerts.STATE_DISMISSED, c.getInt(1));
            c.moveToPosition(2);
            // Position 2 must be the new row for event 1: scheduled, and due at least 300,000 ms
            // after before.
            assertEquals(1, c.getLong(0));
            assertEquals(CalendarAlerts.STATE_SCHEDULED, c.getInt(1));
            assertTrue(c.getLong(2) >= before + 5 * 60000L);
        }
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // The alarm that was set must also fire at least five minutes from before.
        assertTrue(shadowOf(alarms).getNextScheduledAlarm().triggerAtTime >= before + 5 * 60000L);
    }

    /** A missing or empty alert list changes nothing; the ride action dismisses and opens the store page without the app. */
    @Test
    public void emptyListChangesNothingAndRideOpensStore() {
        long id = alertRow(1, 1797584400000L);
        SnoozeEventAlertIntentService snooze = Robolectric.buildIntentService(SnoozeEventAlertIntentService.class).get();
        // An intent with no extras and a list that is empty must both leave the single row where
        // it is.
        snooze.onHandleIntent(new Intent());
        snooze.onHandleIntent(withAlerts(new ArrayList<AlertEventData>()));
        assertEquals(1, states(CalendarAlerts.CONTENT_URI, "state").length);

        ArrayList<AlertEventData> alerts = new ArrayList<>();
        alerts.add(new AlertEventData(id, 1, 1797584400000L, 1797588000000L, "Standup", "Room 4"));
        // The ride action then turns row 0 dismissed and starts an activity for the store page
        // asserted below.
        Robolectric.buildIntentService(LaunchUberIntentService.class).get().onHandleIntent(withAlerts(alerts));
        assertEquals(CalendarAlerts.STATE_DISMISSED, states(CalendarAlerts.CONTENT_URI, "state")[0]);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("http://play.google.com/store/apps/details?id=com.ubercab", opened.getDataString());
    }

    /** Task alerts: snooze adds a later row and dismisses the old one; dismiss with showevent opens the task. */
    @Test
    public void taskSnoozeAndDismiss() {
        // Task rows take the raw columns task_id, reminder_time and state.
        ContentValues v = new ContentValues();
        v.put("task_id", 9);
        v.put("reminder_time", 1797584400000L);
        v.put("state", 1);
        long id = Long.parseLong(resolver.insert(AlertsProvider.ALERTS_URI, v).getLastPathSegment());
        ArrayList<AlertData> alerts = new ArrayList<>();
        alerts.add(new AlertData(id, 9, 1797580000000L, 1797590000000L, false, 10));
        Robolectric.buildIntentService(SnoozeTaskAlertIntentService.class).get().onHandleIntent(withAlerts(alerts));
        // After the snooze, the old row reads 2 and the row it added reads 0.
        int[] states = states(AlertsProvider.ALERTS_URI, "state");
        assertEquals(2, states.length);
        assertEquals(2, states[0]);
        assertEquals(0, states[1]);

        ArrayList<AlertData> snoozed = new ArrayList<>();
        // Id + 1 names the row the snooze just added.
        snoozed.add(new AlertData(id + 1, 9, 1797580000000L, 1797590000000L, false, 10));
        Intent dismiss = withAlerts(snoozed).putExtra("showevent", true);
        Robolectric.buildIntentService(DismissTaskAlertIntentService.class).get().onHandleIntent(dismiss);
        // Only the added row is checked: dismissing it turns its state from 0 to 2.
        assertEquals(2, states(AlertsProvider.ALERTS_URI, "state")[1]);
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The URI opened is the calendar events path with task id 9, not an alert row id.
        assertEquals("content://com.android.calendar/events/9", opened.getDataString());
        // Exactly one activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The alert list service opens the list of the given type; without the calendar permission it asks for it instead. */
    @Test
    public void alertListOpensBehindThePermission() {
        // Unlike the other services here, this one is built with create(), so its onCreate runs
        // before onHandleIntent.
        LaunchAlertListIntentService service = Robolectric.buildIntentService(LaunchAlertListIntentService.class).create().get();
        service.onHandleIntent(new Intent().putExtra("alert_type", "event"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.calendar.alerts.view.alertlistview.common.AlertListActivity", opened.getComponent().getClassName());
        assertEquals("event", opened.getStringExtra("alert_type"));

        // With both calendar permissions denied, the same intent must open the permission screen
        // instead of the list.
        shadowOf(app).denyPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        service.onHandleIntent(new Intent().putExtra("alert_type", "event"));
        assertEquals("com.android.calendar.common.permission.activity.LaunchPermissionActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // No list screen is started beside the permission screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
