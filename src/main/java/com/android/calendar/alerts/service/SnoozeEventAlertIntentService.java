/*
 * Snoozes event alerts. The listed alerts are dismissed, and for each one a new CalendarContract
 * alert row is inserted with an alarm time pushed forward by the configured snooze minutes.
 * onHandleIntent reads the serialized list from the intent Bundle, checks the calendar permission
 * and calls the static snoozeAlerts. snoozeAlerts dismisses through
 * DismissEventAlertIntentService, applies all inserts as one batch, schedules the alarm and ends
 * with an AlertsRefresher refresh.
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
import android.provider.CalendarContract;

import com.android.calendar.AppConfig;
import qs.Logger;
import com.android.calendar.alerts.helper.AlertHelper;
import com.android.calendar.alerts.model.AlertEventData;
import com.android.calendar.alerts.provider.AlertsRefresher;
import com.android.calendar.common.permission.model.group.CalendarPermissionGroup;
import com.android.calendar.common.permission.activity.LaunchPermissionActivity;
import com.android.calendar.common.utils.AnalyticsTracker;
import com.android.calendar.common.utils.EventLogger;

import java.util.ArrayList;
import java.util.List;

public class SnoozeEventAlertIntentService extends AlertBaseIntentService {
    private static final String TAG = Logger.createTag("SnoozeEventAlertIntentService");

    public SnoozeEventAlertIntentService() {
        super("SnoozeEventAlertIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The base class gets null, not this intent.
        super.onHandleIntent(null);
        if (intent == null) {
            Logger.warn("SPlannerAlarm", TAG + "Intent is null");
        } else if (!LaunchPermissionActivity.requestIfNeeded(getApplicationContext(), CalendarPermissionGroup.CALENDAR, 1)) {
            // The list stays null when the extra is absent, which sends control to the warning
            // below.
            List<AlertEventData> alertEventDataList = null;

            if (intent.hasExtra("alert_data_array")) {
                Bundle bundle = intent.getBundleExtra("alert_data_array");
                if (bundle == null) {
                    Logger.warn("SPlannerAlarm", TAG + "Abnormal case : bundle can not be null");
                    return;
                }

                alertEventDataList = (ArrayList<AlertEventData>) bundle.getSerializable("alert_data_array");
            }

            if (alertEventDataList != null && !alertEventDataList.isEmpty()) {
                // action_from 3 marks the request as coming from an alarm; the value is read again
                // below for analytics, where 3 records nothing.
                boolean isFromAlarm = intent.getIntExtra("action_from", 0) == 3;
                snoozeAlerts(getBaseContext(), alertEventDataList, isFromAlarm);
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

    /**
     * All snoozed alerts share one alarm time, computed before the loop. For example, with 5
     * snooze minutes and a current time of 1,000,000 ms, alarmTime is 1,000,000 + 300,000 =
     * 1,300,000 ms.
     */
    public static void snoozeAlerts(Context context, List<AlertEventData> alertEventDataList, boolean isFromAlarm) {
        // Multiplying by the long literal 60000L makes the arithmetic run in long.
        long snoozeMilliseconds = AppConfig.getSnoozeMinutes(context) * 60000L;
        long alarmTime = System.currentTimeMillis() + snoozeMilliseconds;

        // The originals are dismissed before the replacement rows are built, so they stay
        // dismissed even if the batch insert later fails.
        DismissEventAlertIntentService.dismissAlerts(alertEventDataList, context, isFromAlarm);
        ArrayList<ContentProviderOperation> operationList = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();

        StringBuilder builder = new StringBuilder(1024);
        builder.append(TAG).append("snoozed : ");
        for (AlertEventData alertEventData : alertEventDataList) {
            ContentValues values = AlertHelper.buildAlertValues(alertEventData.getEventId(), alertEventData.getStartMillis(), alertEventData.getEndMillis(), alarmTime, 0, true);
            // Inserts are only collected here and are applied together after the loop.
            operationList.add(ContentProviderOperation.newInsert(CalendarContract.CalendarAlerts.CONTENT_URI).withValues(values).build());
            // Each pass schedules the same alarmTime, using the state read from
            // AlertHelper.getAlertState.
            AlertHelper.scheduleAlarm(context, AlertHelper.getAlertState(context), alarmTime);
            // The log line lists each event id followed by ", ", for example "snoozed : 12, 34, ".
            builder.append(alertEventData.getEventId()).append(", ");
        }

        // A failed batch is only logged, and the refresh below still runs.
        try {
            contentResolver.applyBatch("com.android.calendar", operationList);
            Logger.warn("SPlannerAlarm", builder.toString());
        } catch (RemoteException | OperationApplicationException exception) {
            Logger.warn("SPlannerAlarm", TAG + exception.getMessage());
        }

        // The refresh runs whether or not the batch succeeded.
        AlertsRefresher.refresh(context, true);
    }
}
