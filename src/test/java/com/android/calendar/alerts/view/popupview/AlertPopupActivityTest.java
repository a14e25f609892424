package com.android.calendar.alerts.view.popupview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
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

@RunWith(RobolectricTestRunner.class)
public class AlertPopupActivityTest {
    private static final long BEGIN = 1797584400000L;
    @Rule
    public CalendarProviderRule calendar = new CalendarProviderRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    @Before
    public void twoFiredAlertsAndOneDismissed() {
        ContentValues cal = new ContentValues();
        cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Mine");
        cal.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
        cal.put(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL");
        resolver.insert(CalendarContract.Calendars.CONTENT_URI, cal);
        String[] titles = {"Standup", "Review", "Old"};
        int[] states = {CalendarAlerts.STATE_FIRED, CalendarAlerts.STATE_FIRED, CalendarAlerts.STATE_DISMISSED};
        for (int i = 0; i < 3; i++) {
            ContentValues v = new ContentValues();
            v.put(CalendarContract.Events.CALENDAR_ID, 1);
            v.put(CalendarContract.Events.TITLE, titles[i]);
            v.put(CalendarContract.Events.DTSTART, BEGIN);
            v.put(CalendarContract.Events.DTEND, BEGIN + 3600000L);
            v.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
            long id = Long.parseLong(resolver.insert(CalendarContract.Events.CONTENT_URI, v).getLastPathSegment());
            ContentValues a = new ContentValues();
            a.put(CalendarAlerts.EVENT_ID, id);
            a.put(CalendarAlerts.BEGIN, BEGIN);
            a.put(CalendarAlerts.END, BEGIN + 3600000L);
            a.put(CalendarAlerts.ALARM_TIME, BEGIN - 600000L * (i + 1));
            a.put(CalendarAlerts.STATE, states[i]);
            resolver.insert(CalendarAlerts.CONTENT_URI, a);
        }
    }

    private AlertPopupActivity show() {
        return Robolectric.buildActivity(AlertPopupActivity.class, new Intent(app, AlertPopupActivity.class)).setup().get();
    }

    private String states() {
        StringBuilder sb = new StringBuilder();
        try (Cursor c = resolver.query(CalendarAlerts.CONTENT_URI, new String[] {"state"}, null, null, "_id")) {
            while (c.moveToNext()) {
                sb.append(c.getInt(0));
            }
        }
        return sb.toString();
    }

    /** The fired alerts are shown, the latest first; "View" dismisses them and opens the first event. */
    @Test
    public void showsFiredAlertsAndOpensTheFirst() {
        AlertPopupActivity activity = show();
        assertEquals("Standup\nReview", ((TextView) activity.findViewById(R.id.alert_popup_title)).getText().toString());
        activity.findViewById(R.id.alert_popup_detail).performClick();
        assertEquals("222", states());
        assertEquals("content://com.android.calendar/events/1", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    /** Snooze answers the fired alerts and schedules one row for each, due after the snooze time. */
    @Test
    public void snoozeSchedulesTheFiredAlertsAgain() {
        AlertPopupActivity activity = show();
        activity.findViewById(R.id.alert_popup_snooze).performClick();
        assertEquals("22200", states());
        assertTrue(activity.isFinishing());
    }

    /** The hide-button action hides the buttons while the dismiss control is held; finish closes the popup. */
    @Test
    public void actionsHideButtonsAndFinish() {
        AlertPopupActivity activity = show();
        app.sendBroadcast(new Intent("com.samsung.android.calendar.HIDE_ALERT_BUTTON"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.alert_popup_buttons).getVisibility());
        app.sendBroadcast(new Intent("com.samsung.android.calendar.FINISH_POPUP_ACTION"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals("112", states());
    }
}
