/*
 * Snoozes task alerts. It inserts a new AlertsProvider row for each listed alert, with an alarm
 * time pushed forward by the configured snooze minutes, and then dismisses the original rows
 * through DismissTaskAlertIntentService.dismissAlerts. onHandleIntent reads the serialized list
 * from the intent Bundle and checks the calendar permission before calling snoozeAlerts. It then
 * logs the action and records analytics for action_from 1 or 2.
 */
package com.android.calendar.alerts.service;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.calendar.AppConfig;
import qs.Logger;
import com.android.calendar.alerts.helper.AlertHelper;
import com.android.calendar.alerts.model.AlertData;
import com.android.calendar.alerts.provider.AlertsProvider;
import com.android.calendar.common.permission.model.group.CalendarPermissionGroup;
import com.android.calendar.common.permission.activity.LaunchPermissionActivity;
import com.android.calendar.common.utils.AnalyticsTracker;
import com.android.calendar.common.utils.EventLogger;

import java.util.ArrayList;
import java.util.List;

public class SnoozeTaskAlertIntentService extends AlertBaseIntentService {
    private static final String TAG = Logger.createTag("SnoozeTaskAlertIntentService");

    public SnoozeTaskAlertIntentService() {
        super("SnoozeTaskAlertIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // As in the other alert services, the base class gets null rather than this intent.
        super.onHandleIntent(null);
        if (intent == null) {
            Logger.warn("SPlannerAlarm", TAG + "Intent is null");
        } else {
            if (!LaunchPermissionActivity.requestIfNeeded(getApplicationContext(), CalendarPermissionGroup.CALENDAR, 1)) {
                List<AlertData> alertDataList = null;
                // A missing extra leaves the list null; an extra that is present but holds a null
                // bundle returns early with a warning.
                if (intent.hasExtra("alert_data_array")) {
                    Bundle bundle = intent.getBundleExtra("alert_data_array");
                    if (bundle != null) {
                        alertDataList = (ArrayList<AlertData>)bundle.getSerializable("alert_data_array");
                    } else {
                        Logger.warn("SPlannerAlarm", TAG + "Abnormal case : bundle can not be null");
                        return;
                    }
                }

                if (alertDataList != null && !alertDataList.isEmpty()) {
                    // snoozeAlerts here is an instance method, unlike the static event version.
                    snoozeAlerts(getBaseContext(), alertDataList);
                    EventLogger.logEvent(getBaseContext(), "ALTA", "Snooze");
                    int actionFrom = intent.getIntExtra("action_from", 0);
                    if (actionFrom == 1) {
                        AnalyticsTracker.trackEvent("030", "1303");
                    } else if (actionFrom == 2) {
                        AnalyticsTracker.trackEvent("031", "1303");
                    }
                } else {
                    Logger.warn("SPlannerAlarm", TAG + "Abnormal case : AlertData can not be null or size 0.");
                }
            }
        }
    }

    /**
     * Unlike the event snooze, the inserts are applied first and the originals are dismissed last.
     * No alarm is scheduled and no AlertsRefresher call is made here; the dismissal ends with
     * AlertsProvider.notifyChange.
     */
    public void snoozeAlerts(Context context, List<AlertData> alertDataList) {
        // Example: 10 snooze minutes adds 600,000 ms to the current time, and every inserted row
        // gets this same value.
        long alarmTime = AppConfig.getSnoozeMinutes(context) * 60000L + System.currentTimeMillis();
        ArrayList<ContentProviderOperation> operationArrayList = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        StringBuilder stringBuilder = new StringBuilder(1024);
        stringBuilder.append(TAG).append("snoozed : ");

        for (AlertData alertData : alertDataList) {
            // buildTaskAlertValues takes alarmTime third, before the end time, and also carries
            // the original alert's all-day flag and alarm minutes.
            ContentValues values = AlertHelper.buildTaskAlertValues(alertData.getEventId(), alertData.getStartMillis(), alarmTime, alertData.getEndMillis(), alertData.isAllDay(), alertData.getAlarmMinutes(), true);
            // Rows target AlertsProvider.ALERTS_URI, and the batch is applied under the
            // "com.android.calendar" authority.
            operationArrayList.add(ContentProviderOperation.newInsert(AlertsProvider.ALERTS_URI).withValues(values).build());
            stringBuilder.append(alertData.getEventId()).append(", ");
        }

        try {
            contentResolver.applyBatch("com.android.calendar", operationArrayList);
            Logger.warn("SPlannerAlarm", stringBuilder.toString());
        } catch (RemoteException | OperationApplicationException exception) {
            // A failure is logged as an error, and the dismissal below still runs.
            Logger.error("SPlannerAlarm", TAG + exception.toString());
        }

        // Dismissal runs even if the insert batch failed, so the original alerts are cleared
        // either way.
        DismissTaskAlertIntentService.dismissAlerts(alertDataList, context);
    }
}
