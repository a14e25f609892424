/*
 * Loads the due task alerts from the task reminder table (state 1, shown), ordered by
 * reminder_time. Each row is labelled with the generic task string and the due date. Snooze hands
 * the list to a service inside an intent. Dismiss calls the dismiss service directly. Opening
 * dismisses the one alert and then starts the detail screen with the task id.
 */
package com.android.calendar.alerts.view.alertlistview.task;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.android.calendar.alerts.helper.AlertHelper;
import com.android.calendar.alerts.model.AlertData;
import com.android.calendar.alerts.provider.AlertsProvider;
import com.android.calendar.alerts.service.DismissTaskAlertIntentService;
import com.android.calendar.alerts.service.SnoozeTaskAlertIntentService;
import com.android.calendar.alerts.view.alertlistview.common.AlertListFragment;
import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.List;

/** The due task alerts (task reminder rows shown and not answered), by reminder time. */
public class TaskAlertListFragment extends AlertListFragment<AlertData> {
    public static TaskAlertListFragment newInstance() {
        return new TaskAlertListFragment();
    }

    @Override
    protected List<AlertData> loadAlerts(Activity activity, List<String> labels) {
        List<AlertData> alerts = new ArrayList<>();
        // Columns 0 to 5 are _id, task_id, start_date, due_date, all_day and minutes, in the order
        // the AlertData constructor takes them.
        try (Cursor c = activity.getContentResolver().query(AlertsProvider.ALERTS_URI,
                new String[]{"_id", "task_id", "start_date", "due_date", "all_day", "minutes"},
                "state=?", new String[]{"1"}, "reminder_time")) {
            while (c != null && c.moveToNext()) {
                // A nonzero all_day counts as all-day, for example 1 gives true.
                alerts.add(new AlertData(c.getLong(0), c.getLong(1), c.getLong(2), c.getLong(3), c.getInt(4) != 0, c.getInt(5)));
                // The label shows the due date (column 3), not the start date.
                labels.add(when(activity, activity.getString(R.string.alert_list_task), c.getLong(3)));
            }
        }
        return alerts;
    }

    /**
     * The list is nested: a Bundle keyed "alert_data_array" holds the serialized list under the
     * same key, and the receiver has to read the Bundle first. action_from is set to 2.
     */
    private static Intent withAlerts(Activity activity, Class<?> service, ArrayList<AlertData> alerts) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("alert_data_array", alerts);
        return new Intent(activity, service).putExtra("alert_data_array", bundle).putExtra("action_from", 2);
    }

    @Override
    protected void snooze(Activity activity, ArrayList<AlertData> alerts) {
        activity.startService(withAlerts(activity, SnoozeTaskAlertIntentService.class, alerts));
    }

    @Override
    protected void dismiss(Activity activity, ArrayList<AlertData> alerts) {
        DismissTaskAlertIntentService.dismissAlerts(alerts, activity);
    }

    @Override
    protected void open(Activity activity, AlertData alert) {
        ArrayList<AlertData> one = new ArrayList<>();
        one.add(alert);
        // Dismisses before opening the detail, so the reload that follows the tap no longer lists
        // this alert.
        dismiss(activity, one);
        activity.startActivity(AlertHelper.createEventDetailIntent(activity, alert.getEventId()));
    }
}
