/*
 * Recomputes the next calendar alarm after the LAZY_BOOT_COMPLETE action, a clock change or a
 * time-zone change, since any of these can change which event fires next or when. The work runs on
 * a new thread: AlarmSchedulerImpl arms the next alarm, then the widget is refreshed and calendar
 * listeners are notified. An Exception at any step is logged and skips the steps after it.
 */
package com.samsung.android.app.calendar.sync.alarmschedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import util.AppLog;

import widget.WidgetUpdater;

import utils.CalendarNotifier;

public class AlarmSchedulingReceiver extends BroadcastReceiver {
    private static final String TAG = "AlarmSchedulingReceiver";

    private boolean shouldAlarmScheduling(String action) {
        return "com.samsung.intent.action.LAZY_BOOT_COMPLETE".equals(action) ||
                Intent.ACTION_TIME_CHANGED.equals(action) ||
                Intent.ACTION_TIMEZONE_CHANGED.equals(action);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (context == null) {
            AppLog.d(TAG, "Context is null.");
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            AppLog.d(TAG, "action is null.");
        }
        AppLog.d(TAG, "onReceive : " + action);

        if (shouldAlarmScheduling(action)) {
            new Thread(() -> {
                try {
                    AlarmScheduler as = new AlarmSchedulerImpl(context);
                    as.scheduleNextAlarm();
                    WidgetUpdater.update(context);
                    CalendarNotifier.notifyChanged(context);
                } catch (Exception e) {
                    AppLog.d(TAG, "Exception on scheduling alarm " + action);
                }
            }).start();
        }
    }
}
