/*
 * Tests AlertPopupActivity with Robolectric against the rule's calendar provider. Setup inserts
 * three events with the same begin time and alerts due 10, 20 and 30 minutes before it; two have
 * fired and one is already dismissed. Each test launches the popup and checks its title, the row
 * states read by AlertRows.states, the activities started, and how it reacts to broadcast actions.
 * Broadcasts reach the popup only after the main looper is idled.
 */
package com.android.calendar.alerts.view.popupview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.CalendarContract.CalendarAlerts;
import android.view.View;
import android.widget.TextView;

import com.android.calendar.alerts.AlertRows;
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
        AlertRows.calendar(resolver, "local", "LOCAL");
        // Standup falls due 600,000 ms before begin and Review 1,200,000 ms before, so Standup
        // fired latest and is listed first.
        AlertRows.event(resolver, "Standup", BEGIN, BEGIN - 600000L, CalendarAlerts.STATE_FIRED);
        AlertRows.event(resolver, "Review", BEGIN, BEGIN - 1200000L, CalendarAlerts.STATE_FIRED);
        // Already dismissed, so it must stay out of the title, and its state stays 2 in every
        // test.
        AlertRows.event(resolver, "Old", BEGIN, BEGIN - 1800000L, CalendarAlerts.STATE_DISMISSED);
    }

    private AlertPopupActivity show() {
        // The intent carries no extras, so everything the popup shows comes from the rows inserted
        // in setup.
        return Robolectric.buildActivity(AlertPopupActivity.class, new Intent(app, AlertPopupActivity.class)).setup().get();
    }

    /** The fired alerts are shown, the latest first; "View" dismisses them and opens the first event. */
    @Test
    public void showsFiredAlertsAndOpensTheFirst() {
        AlertPopupActivity activity = show();
        // The titles of the fired alerts are joined with newlines.
        assertEquals("Standup\nReview", ((TextView) activity.findViewById(R.id.alert_popup_title)).getText().toString());
        activity.findViewById(R.id.alert_popup_detail).performClick();
        // All three rows now read dismissed; the third one already was.
        assertEquals("222", AlertRows.states(resolver));
        assertEquals("content://com.android.calendar/events/1", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    /** Snooze answers the fired alerts and schedules one row for each, due after the snooze time. */
    @Test
    public void snoozeSchedulesTheFiredAlertsAgain() {
        AlertPopupActivity activity = show();
        activity.findViewById(R.id.alert_popup_snooze).performClick();
        // The three existing rows read 2, and one new row for each of the two fired alerts reads
        // 0; the dismissed alert gets no new row.
        assertEquals("22200", AlertRows.states(resolver));
        assertTrue(activity.isFinishing());
    }

    /** The hide-button action hides the buttons while the dismiss control is held; finish closes the popup. */
    @Test
    public void actionsHideButtonsAndFinish() {
        AlertPopupActivity activity = show();
        app.sendBroadcast(new Intent("com.samsung.android.calendar.HIDE_ALERT_BUTTON"));
        // Robolectric queues the broadcast on the main looper, and idling it runs the receiver
        // before the assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.alert_popup_buttons).getVisibility());
        app.sendBroadcast(new Intent("com.samsung.android.calendar.FINISH_POPUP_ACTION"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Finishing through the action leaves the rows untouched: fired, fired, dismissed.
        assertEquals("112", AlertRows.states(resolver));
    }

    /** A popup started with the change-focus action shows the alerts; the action then focuses "View" on the popup shown. */
    @Test
    public void changeFocusFocusesViewOnTheShownPopup() {
        // The popup is started with the change-focus action as its intent action, and then the
        // same action is broadcast.
        AlertPopupActivity activity = Robolectric.buildActivity(AlertPopupActivity.class,
                new Intent("com.samsung.android.calendar.CHANGE_FOCUS_TO_DETAIL_BUTTON").setClass(app, AlertPopupActivity.class)).setup().get();
        app.sendBroadcast(new Intent("com.samsung.android.calendar.CHANGE_FOCUS_TO_DETAIL_BUTTON"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.alert_popup_detail).isFocused());
    }
}
