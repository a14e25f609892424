package com.samsung.android.app.calendarnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract.CalendarAlerts;
import android.view.View;
import android.widget.TextView;

import com.android.calendar.alerts.AlertRows;
import com.samsung.android.calendar.CalendarProviderRule;
import com.samsung.android.calendar.R;

import pn.TaskData;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The early alert popup: the due alerts of the reminder, answered through the notification action receiver. */
@RunWith(RobolectricTestRunner.class)
public class EarlyAlertPopupTest {
    private static final long ALARM = 1_797_583_800_000L;
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    @Before
    public void twoDueAlerts() {
        AlertRows.calendar(resolver, "local", "LOCAL");
        AlertRows.event(resolver, "Standup", ALARM + 600_000L, ALARM - 300_000L, CalendarAlerts.STATE_SCHEDULED);
        AlertRows.event(resolver, "Review", ALARM + 900_000L, ALARM, CalendarAlerts.STATE_SCHEDULED);
    }

    private AlertPopupActivity show(Intent intent) {
        return show(intent, 1);
    }

    private AlertPopupActivity show(Intent intent, int alertType) {
        intent.setClass(app, AlertPopupActivity.class).setData(Uri.parse("content://com.android.calendar/" + ALARM))
                .putExtra("alert_type", alertType);
        AlertPopupActivity activity = Robolectric.buildActivity(AlertPopupActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Both due alerts show, the latest first; dismiss answers both rows and closes the popup. */
    @Test
    public void showsTheDueAlertsAndDismissesThem() {
        AlertPopupActivity activity = show(new Intent());
        assertEquals("Review\nStandup", ((TextView) activity.findViewById(R.id.popup_title)).getText().toString());
        activity.findViewById(R.id.popup_dismiss).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals("22", AlertRows.states(resolver));
    }

    /** Snooze answers both rows and schedules each alert again, with the alarm that brings them back. */
    @Test
    public void snoozeSchedulesTheAlertsAgain() {
        AlertPopupActivity activity = show(new Intent());
        activity.findViewById(R.id.popup_snooze).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2200", AlertRows.states(resolver));
        assertNotNull(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
    }

    /** A task alert has only snooze and dismiss; the hide-button action hides them while the dismiss control is held. */
    @Test
    public void taskAlertHasTwoButtonsAndHidesThemWhileHeld() {
        TaskData task = new TaskData();
        task.title = "File taxes";
        ArrayList<TaskData> tasks = new ArrayList<>();
        tasks.add(task);
        AlertPopupActivity activity = show(new Intent().putExtra("notification_data_array", tasks), 2);
        assertEquals("File taxes", ((TextView) activity.findViewById(R.id.popup_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.popup_dismiss).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.popup_ride).getVisibility());
        app.sendBroadcast(new Intent("com.samsung.android.calendar.HIDE_ALERT_BUTTON"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.popup_buttons).getVisibility());
    }

    /** A popup for an event that has no due alert has nothing to answer: it closes and the rows stay. */
    @Test
    public void unknownEventClosesThePopup() {
        AlertPopupActivity activity = show(new Intent().putExtra("extra_event_id", 99L));
        assertTrue(activity.isFinishing());
        assertEquals("00", AlertRows.states(resolver));
    }
}
