/*
 * Loads the due event alerts as calendar alert rows in state fired, oldest alarm first, and looks
 * up each event's title and place with a second query by event id. Dismissing marks the rows
 * dismissed and then asks for a quiet notification refresh. Opening dismisses that one alert
 * before it starts the event's detail screen.
 */
package com.android.calendar.alerts.view.alertlistview.event;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.provider.CalendarContract.CalendarAlerts;
import android.provider.CalendarContract.Events;

import com.android.calendar.alerts.helper.AlertHelper;
import com.android.calendar.alerts.model.AlertEventData;
import com.android.calendar.alerts.provider.AlertsRefresher;
import com.android.calendar.alerts.service.DismissEventAlertIntentService;
import com.android.calendar.alerts.service.SnoozeEventAlertIntentService;
import com.android.calendar.alerts.view.alertlistview.common.AlertListFragment;
import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.List;

/** The due event alerts (calendar alert rows shown and not answered), by alarm time. */
public class EventAlertListFragment extends AlertListFragment<AlertEventData> {
    public static EventAlertListFragment newInstance() {
        return new EventAlertListFragment();
    }

    @Override
    protected List<AlertEventData> loadAlerts(Activity activity, List<String> labels) {
        List<AlertEventData> alerts = new ArrayList<>();
        ContentResolver resolver = activity.getContentResolver();
        // The projection gives columns 0 to 3 as row id, event id, begin and end, and the later
        // getLong indexes depend on this order.
        try (Cursor c = resolver.query(CalendarAlerts.CONTENT_URI,
                new String[]{CalendarAlerts._ID, CalendarAlerts.EVENT_ID, CalendarAlerts.BEGIN, CalendarAlerts.END},
                CalendarAlerts.STATE + "=?", new String[]{String.valueOf(CalendarAlerts.STATE_FIRED)},
                CalendarAlerts.ALARM_TIME)) {
            while (c != null && c.moveToNext()) {
                String title = "";
                String location = null;
                // Runs one extra query per alert row. If the event row is missing, the title stays
                // "" and the location stays null.
                try (Cursor e = resolver.query(ContentUris.withAppendedId(Events.CONTENT_URI, c.getLong(1)),
                        new String[]{Events.TITLE, Events.EVENT_LOCATION}, null, null, null)) {
                    if (e != null && e.moveToFirst()) {
                        // A null title becomes "", so the isEmpty check below swaps in the
                        // no-title string for the label.
                        title = e.getString(0) == null ? "" : e.getString(0);
                        location = e.getString(1);
                    }
                }
                alerts.add(new AlertEventData(c.getLong(0), c.getLong(1), c.getLong(2), c.getLong(3), title, location));
                // The label's time is the occurrence's begin (column 2).
                labels.add(when(activity, title.isEmpty() ? activity.getString(R.string.swipe_alarm_no_title) : title, c.getLong(2)));
            }
        }
        return alerts;
    }

    @Override
    protected void snooze(Activity activity, ArrayList<AlertEventData> alerts) {
        SnoozeEventAlertIntentService.snoozeAlerts(activity, alerts, false);
    }

    @Override
    protected void dismiss(Activity activity, ArrayList<AlertEventData> alerts) {
        // isFromAlarm is true, so the dismiss service sends no popup-finish broadcast. The quiet
        // refresh then asks the reminder receiver to redraw the notifications without sounding
        // again.
        DismissEventAlertIntentService.dismissAlerts(alerts, activity, true);
        AlertsRefresher.refresh(activity, true);
    }

    @Override
    protected void open(Activity activity, AlertEventData alert) {
        ArrayList<AlertEventData> one = new ArrayList<>();
        one.add(alert);
        // Dismisses first, so the row leaves state fired and the reload that follows the tap drops
        // it.
        dismiss(activity, one);
        activity.startActivity(AlertHelper.createEventDetailIntent(activity, alert.getEventId()));
    }
}
