/*
 * Handles a dismiss-alarm message. It parses the JSON, broadcasts the alarm id so any
 * swipe-to-dismiss screen can close, and then cancels notifications. A missing or zero id cancels
 * every alarm notification; any other id cancels only that alarm's notification.
 */
package com.samsung.android.app.calendar.sync.handler;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.app.calendar.message.AlarmMessage;
import com.samsung.android.app.calendar.message.JsonUtils;

import notification.AlarmNotificationCanceller;

import broadcast.IntentBroadcaster;

import logging.AppLogger;

public class DismissAlarmMessageHandler implements MessageHandler {
    private static final String TAG = "CalendarAlarm$DismissAlarmMessageHandler";

    @Override
    public void handleMessage(Context context, String data) {
        AlarmMessage alarmMessage = JsonUtils.fromJsonToAlarmMessage(data);
        if (alarmMessage == null) {
            AppLogger.info(TAG, "Dismiss message could not be parsed, ignore it.");
            return;
        }
        Long eventId = alarmMessage.dismissEventId;
        // Negative ids are made positive; null and non-negative ids pass through unchanged. For
        // example, -42 becomes 42, and 0 stays 0. Math.negateExact throws ArithmeticException for
        // Long.MIN_VALUE.
        Long alarmId = (eventId == null || eventId.longValue() >= 0) ? eventId : Long.valueOf(Math.negateExact(eventId.longValue()));
        // The broadcast goes out before the null/zero check, so listeners also receive it when the
        // extra is null or 0.
        IntentBroadcaster.getInstance(context).sendBroadcast(new Intent("com.samsung.android.calendar.ACTION_FINISH_SWIPE_ALARM").putExtra("com.samsung.android.calendar.KEY_FINISH_SWIPE_ALARM_EVENT_ID", alarmId));
        // A null or zero id falls back to clearing every alarm notification instead of cancelling
        // one.
        if (alarmId == null || alarmId.longValue() == 0) {
            AlarmNotificationCanceller.cancelAll(context);
            AppLogger.info(TAG, "DismissEventId is null, clear all notification.");
            return;
        }
        AppLogger.info(TAG, "Try to dismiss alarm from Phone.");
        AlarmNotificationCanceller.cancelAlarm(context, String.valueOf(alarmId));
    }
}
