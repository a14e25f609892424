/*
 * Handles a dismiss request for task alerts. The alerts arrive as a serialized list inside an
 * intent Bundle, and each listed row in AlertsProvider is marked through a content update. When
 * asked, it also opens the detail screen for the single alert's event. onHandleIntent checks the
 * extras and the calendar permission, calls the static dismissAlerts, and then records EventLogger
 * and AnalyticsTracker entries. dismissAlerts can also be called directly, as
 * SnoozeTaskAlertIntentService does after inserting its snoozed rows.
 */
package com.android.calendar.alerts.service;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.android.calendar.Feature;
import qs.Logger;
import com.android.calendar.core.util.Preconditions;
import com.android.calendar.alerts.helper.AlertHelper;
import com.android.calendar.alerts.model.AlertData;
import com.android.calendar.alerts.provider.AlertsProvider;
import com.android.calendar.common.permission.model.group.CalendarPermissionGroup;
import com.android.calendar.common.permission.activity.LaunchPermissionActivity;
import com.android.calendar.common.utils.AnalyticsTracker;
import com.android.calendar.common.utils.ScreenUtils;
import com.android.calendar.common.utils.EventLogger;

import java.util.ArrayList;
import java.util.List;

public class DismissTaskAlertIntentService extends AlertBaseIntentService {
    private static final String TAG = Logger.createTag("DismissTaskAlertIntentService");

    public DismissTaskAlertIntentService() {
        super("DismissTaskAlertIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // The base class is handed null rather than the incoming intent, so its handling never
        // reads these extras.
        super.onHandleIntent(null);

        // Work goes on only for a non-null intent and when requestIfNeeded returns false;
        // otherwise the method ends without dismissing anything.
        if (intent != null && !LaunchPermissionActivity.requestIfNeeded(getApplicationContext(), CalendarPermissionGroup.CALENDAR, 1)) {
            List<AlertData> alertDataList = null;
            // Without this extra the list stays null and reaches the warning in the else branch
            // below.
            if (intent.hasExtra("alert_data_array")) {
                Bundle bundle = intent.getBundleExtra("alert_data_array");
                if (bundle == null) {
                    Logger.warn("SPlannerAlarm", TAG + "Abnormal case : bundle can not be null");
                    return;
                }

                alertDataList = (ArrayList<AlertData>)bundle.getSerializable("alert_data_array");
            }

            if (alertDataList != null && !alertDataList.isEmpty()) {
                boolean showEvent = intent.getBooleanExtra("showevent", false);
                // The detail view takes one event id, so a list of more than one item with
                // showevent set throws here, before any row is dismissed.
                if (alertDataList.size() > 1 && showEvent) {
                    throw new IllegalArgumentException("User want to display DetailView. But, the array size is bigger than 1");
                }

                // Dismissal runs before the detail activity is started, so the rows are updated
                // even if the launch below fails.
                dismissAlerts(alertDataList, getBaseContext());
                if (showEvent) {
                    Intent intentDetailView = AlertHelper.createEventDetailIntent(this, alertDataList.get(0).getEventId());
                    // The new-task and clear flags are added only on a non-tablet in portrait;
                    // tablets and landscape use the intent as AlertHelper built it.
                    if (!ScreenUtils.isLandscape(getBaseContext()) && !Feature.isTablet(getBaseContext())) {
                        intentDetailView.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }

                    try {
                        getApplication().startActivity(intentDetailView);
                    } catch (ActivityNotFoundException exception) {
                        Logger.error("SPlannerAlarm", TAG + exception.toString());
                    }
                }

                EventLogger.logEvent(getBaseContext(), "ALTA", showEvent ? "View_event_details" : "Dismiss");
                int actionFrom = intent.getIntExtra("action_from", 0);
                // action_from picks the first tracker argument: 1 sends "030", 2 sends "031", and
                // any other value sends nothing. With action 2 and showevent set, the id becomes
                // "1314"; for example, action 2 without showevent sends ("031", "1302").
                String eventId = showEvent ? "1301" : "1302";
                if (actionFrom == 1) {
                    AnalyticsTracker.trackEvent("030", eventId);
                } else if (actionFrom == 2) {
                    AnalyticsTracker.trackEvent("031", showEvent ? "1314" : eventId);
                }
            } else {
                Logger.warn("SPlannerAlarm", TAG + "Abnormal case : AlertData can not be null or size 0.");
            }
        }

    }

    /**
     * Updates each alert's row, which is addressed both by the id appended to ALERTS_URI and by an
     * _id selection, and sums the row counts that each update returns. A null list fails the
     * precondition check; an empty list updates nothing but still logs a count of 0 and notifies
     * observers.
     */
    public static void dismissAlerts(List<AlertData> alertDataList, Context context) {
        Preconditions.checkNotNull(alertDataList, TAG + "Alert array is null");
        // One ContentValues is reused across the loop and cleared for each item, so only the state
        // column is written.
        ContentValues values = new ContentValues(8);
        ContentResolver resolver = context.getContentResolver();
        int totalChanged = 0;
        for (AlertData alertData : alertDataList) {
            values.clear();
            Uri alarmUriWithId = Uri.parse(AlertsProvider.ALERTS_URI + "/" + alertData.getAlertId());
            // Each row's state column is set to 2.
            values.put("state", 2);
            totalChanged += resolver.update(alarmUriWithId, values, "_id=" + alertData.getAlertId(), null);
        }

        Logger.warn("SPlannerAlarm", TAG + "A count of dismissed alert items : " + totalChanged);
        // Observers are notified once, after all updates, rather than once per row.
        AlertsProvider.notifyChange(context.getApplicationContext(), true);
    }
}
