/*
 * Handles a perform-alarm message from the handheld. It parses the alarm and fills in the event's
 * Julian-day fields in the device time zone. It then stores the alarm's focus-mode and
 * do-not-disturb flags in settings and broadcasts the alarm, with the current alert type, to
 * PerformAlarmReceiver. A message without an alarm is logged and does nothing further.
 */
package com.samsung.android.app.calendar.sync.handler;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.app.calendar.alarm.PerformAlarmReceiver;
import com.samsung.android.app.calendar.data.Alarm;
import com.samsung.android.app.calendar.data.Event;
import com.samsung.android.app.calendar.message.AlarmMessage;
import com.samsung.android.app.calendar.message.JsonUtils;
import com.samsung.android.app.calendar.model.ModelFactory;
import com.samsung.android.app.calendar.model.SettingModel;

import util.AppLog;
import util.JulianDayUtils;

import java.util.Optional;

import logging.AppLogger;

import database.TimeZoneUtils;

public class PerformAlarmMessageHandler implements MessageHandler {
    private static final String TAG = "PerformAlarmMessageHandler";

    /**
     * Mutates the alarm's event in place, so the alarm later put into the intent carries the
     * filled-in Julian days.
     */
    private void initJulianDay(Context context, Alarm alarm) {
        Event event = alarm.event;
        // An end of 0 marks a recurring event with no fixed end, so the occurrence end from the
        // alarm is used; otherwise the Julian days would be computed from 0.
        if (event.end.longValue() == 0) {
            AppLogger.debug(TAG, "It's recurrence event, use alarm info: " + alarm.end);
            event.end = alarm.end;
        }
        JulianDayUtils.fillJulianDay(event, TimeZoneUtils.getTimeZone(context));
    }

    @Override
    public void handleMessage(Context context, String data) {
        AlarmMessage alarmMessage = JsonUtils.fromJsonToAlarmMessage(data);
        if (alarmMessage == null) {
            AppLog.info(TAG, " Message is null.");
            return;
        }
        AppLog.info(TAG, " Message: " + alarmMessage.toString());
        // A null alarm skips the whole block, so no settings change and no broadcast is sent.
        Optional.ofNullable(alarmMessage.alarm).ifPresent(alarm -> {
            initJulianDay(context, alarm);
            SettingModel settingModel = ModelFactory.buildSettingModel(context);
            // Settings are updated before the alert type is read, so the receiver gets the alert
            // type from settings after this update.
            settingModel.updateFocusModeAndDndMode(alarm.isFocusModeOn, alarm.isCalendarAddedToFocusMode, alarm.canByPassDnd);
            // The explicit component limits delivery to PerformAlarmReceiver in this package.
            Intent intent = new Intent("com.samsung.android.app.calendar.alarm.action.ACTION_ALARM_FROM_HANDHELD")
                    .setComponent(new ComponentName(context, PerformAlarmReceiver.class))
                    .putExtra("KEY_ALARM", alarm)
                    .putExtra("KEY_ALERT_TYPE", settingModel.getAlertType());
            context.sendBroadcast(intent);
        });
    }
}
