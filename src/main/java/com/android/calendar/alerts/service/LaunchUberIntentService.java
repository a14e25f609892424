/*
 * Handles an alert action that dismisses a list of event alerts and then starts the activity that
 * AlertIntentFactory.createAlertsIntent builds from that same list. The notification is cleared
 * first, and then the intent, the permission and the list are checked. Dismissal goes through
 * DismissEventAlertIntentService.dismissAlerts and is followed by an AlertsRefresher refresh and
 * analytics.
 */
package com.android.calendar.alerts.service;

import android.content.Intent;
import android.os.Bundle;

import qs.Logger;
import com.android.calendar.alerts.helper.AlertIntentFactory;
import com.android.calendar.alerts.model.AlertEventData;
import com.android.calendar.alerts.provider.AlertsRefresher;
import com.android.calendar.common.permission.model.group.CalendarPermissionGroup;
import com.android.calendar.common.permission.activity.LaunchPermissionActivity;
import com.android.calendar.common.utils.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class LaunchUberIntentService extends AlertBaseIntentService {
    private static final String TAG = Logger.createTag("LaunchUberIntentService");

    public LaunchUberIntentService() {
        super("LaunchUberIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        super.onHandleIntent(null);
        // Clearing happens before the null and permission checks, so the notification is removed
        // even when nothing else runs.
        AlertIntentFactory.clearAlertNotification(getBaseContext());
        if (intent == null) {
            Logger.warn("SPlannerAlarm", LaunchUberIntentService.TAG + "Intent is null");
        } else if (!LaunchPermissionActivity.requestIfNeeded(getApplicationContext(), CalendarPermissionGroup.CALENDAR, 1)) {
            Bundle bundle = intent.getBundleExtra("alert_data_array");
            List<AlertEventData> alertDataList = (ArrayList<AlertEventData>)bundle.getSerializable("alert_data_array");
            if (alertDataList != null && !alertDataList.isEmpty()) {
                // false is passed as the isFromAlarm flag, which SnoozeEventAlertIntentService
                // sets only for action_from 3.
                DismissEventAlertIntentService.dismissAlerts(alertDataList, getBaseContext(), false);
                AlertsRefresher.refresh(getBaseContext(), true);
                int actionFrom = intent.getIntExtra("action_from", 0);
                // Sources 1 and 2 both record the id "1312" under different first arguments; any
                // other value records nothing.
                if (actionFrom == 1) {
                    AnalyticsTracker.trackEvent("030", "1312");
                } else if (actionFrom == 2) {
                    AnalyticsTracker.trackEvent("031", "1312");
                }

                // The activity is started only after the alerts have been dismissed and refreshed.
                Intent intentUber = AlertIntentFactory.createAlertsIntent(getBaseContext(), alertDataList);
                startActivity(intentUber);
            } else {
                Logger.warn("SPlannerAlarm", LaunchUberIntentService.TAG + "Abnormal case : AlertData can not be null or size 0.");
            }
        }
    }
}
