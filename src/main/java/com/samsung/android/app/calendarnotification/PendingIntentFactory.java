package com.samsung.android.app.calendarnotification;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.app.calendarnotification.intentservice.LaunchUberIntentService;
import com.samsung.android.app.common.domain.alert.AlertType;

import java.util.ArrayList;
import java.util.List;

import alarm.EventProvider;
import alarm.TaskProvider;
import alert.AlertInfo;
import alert.EventData;
import parser.AlertBuilder;
import pn.NotificationData;

/**
 * The intents of the early alert popup's buttons, in the order the popup reads them: [0] navigate, [1] snooze,
 * [2] dismiss, [3] call (broadcasts to {@link NotificationActionReceiver}) and [4] ride (for
 * {@link LaunchUberIntentService}). Each carries the alerts the popup is about ("notification_data_array") and
 * comes from the popup ("alert_source" 2).
 */
final class PendingIntentFactory {
    private PendingIntentFactory() {
    }

    /**
     * The alerts are those the intent lists (as the ringing service hands them on); else, for an event alert, the
     * due alerts of the calendar provider, only those of the event the intent names ("extra_event_id") when it
     * names one. They are put on the intent for the popup's pages. Null when there is no alert to answer.
     */
    static Intent[] create(Context context, Intent intent, AlertType alertType) {
        AlertInfo info = new AlertBuilder(AlertBuilder.ACTION | AlertBuilder.LISTS | AlertBuilder.TASKS, false)
                .build(intent);
        ArrayList<NotificationData> alerts = new ArrayList<>();
        if (alertType == AlertType.TASK) {
            alerts.addAll(new TaskProvider(context).load(info));
        } else if (info.eventDataList != null) {
            alerts.addAll(info.eventDataList);
        } else {
            for (EventData data : new EventProvider(context).load(info)) {
                if (info.eventId < 0 || data.eventId == info.eventId) {
                    alerts.add(data);
                }
            }
        }
        if (alerts.isEmpty()) {
            return null;
        }
        intent.putExtra("notification_data_array", alerts);
        String packageName = context.getPackageName();
        Intent[] intents = new Intent[5];
        intents[0] = action(alerts, alertType, "com.samsung.android.calendar.MAP", true).setPackage(packageName);
        intents[1] = action(alerts, alertType, "com.android.calendar.DISMISS_SNOOZE", false).setPackage(packageName);
        intents[2] = action(alerts, alertType, "com.android.calendar.DISMISS_SNOOZE", true).setPackage(packageName);
        intents[3] = action(alerts, alertType, "com.samsung.android.calendar.CALL", true).setPackage(packageName);
        intents[4] = action(alerts, alertType, null, true).setClass(context, LaunchUberIntentService.class);
        if (alerts.get(0) instanceof EventData) {
            List<String> phoneNumbers = ((EventData) alerts.get(0)).phoneNumbers;
            if (!phoneNumbers.isEmpty()) {
                intents[3].putExtra("phone_number", "tel:" + phoneNumbers.get(0))
                        .putExtra("phone_number_count", phoneNumbers.size());
            }
        }
        return intents;
    }

    private static Intent action(ArrayList<NotificationData> alerts, AlertType alertType, String action, boolean dismiss) {
        return new Intent(action)
                .putExtra("notification_data_array", alerts)
                .putExtra("alert_type", alertType.getValue())
                .putExtra("is_event", alertType == AlertType.EVENT)
                .putExtra("bDismiss", dismiss)
                .putExtra("alert_source", 2);
    }
}
