package com.samsung.android.app.calendarnotification.alert;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import alarm.EventRepository;
import alert.AlertInfo;
import alert.EventData;
import alert.Notifier;
import format.Formatter;

/** Dismisses alerts from an intent service: their rows are set dismissed and their notifications go. */
public final class AlertNotifier {
    private AlertNotifier() {
    }

    /** cancelAll: every alert notification goes, not only those of the items. */
    public static void dismissAlerts(List<AlertItem> items, Context context, boolean cancelAll) {
        AlertInfo info = new AlertInfo();
        info.isDismiss = true;
        info.eventDataList = new ArrayList<>();
        for (AlertItem item : items) {
            info.eventDataList.add(item.eventData);
            Notifier.cancelNotification(context, (int) item.eventData.alarmId, true, 0);
        }
        Notifier.cancelNotifications(context, cancelAll);
        EventRepository repository = new EventRepository();
        repository.context = context;
        repository.formatter = new Formatter();
        repository.dismiss(info);
    }
}
