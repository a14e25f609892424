/*
 * Fires the calendar's standalone alert when the exact alarm set by AlarmSchedulerImpl arrives as
 * a SCHEDULE_ALARM broadcast, and then arms the following alarm. onReceive hands the work to a new
 * thread. notifyAlarmIfNeed reads the event uid and begin extras, calls notifyAlarm unless
 * NotificationGate reports a block, and always reschedules. notifyAlarm builds an Alarm for the
 * event and passes it to PerformAlarmReceiver by an explicit broadcast, so each alarm both alerts
 * and chains to the next one.
 */
package com.samsung.android.app.calendar.sync.alarmschedule;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.samsung.android.app.calendar.alarm.PerformAlarmReceiver;
import com.samsung.android.app.calendar.data.Alarm;
import com.samsung.android.app.calendar.data.Event;
import com.samsung.android.app.calendar.data.FocusAndDndMode;
import com.samsung.android.app.calendar.model.EventModelImpl;
import com.samsung.android.app.calendar.model.ModelFactory;
import com.samsung.android.app.calendar.model.SettingModel;

import util.AppLog;

import alert.NotificationGate;

import java.io.Serializable;
import java.util.Optional;

public class AlarmNotifyReceiver extends BroadcastReceiver {
    private static final String TAG = "AlarmNotifyReceiver";

    /**
     * Any failure is caught as a Throwable and only logged, so the caller still reschedules. This
     * includes the IllegalArgumentException thrown when getAlertEvent finds no occurrence.
     */
    private void notifyAlarm(Context context, String uid, Long begin) {
        if (uid == null || begin == null) {
            AppLog.e(TAG, "Uid or Begin is null");
            return;
        }

        try {
            AppLog.d(TAG, "S] Perform StandAlone alert.");
            EventModelImpl eventModel = new EventModelImpl(context);
            Event event = Optional.ofNullable(eventModel.getAlertEvent(uid, begin))
                    .orElseThrow(() -> new IllegalArgumentException("Event is Null"));
            // The do-not-disturb and focus flags copied below are read from settings when the
            // alarm fires, not when it was registered.
            Alarm alarm = new Alarm(event.eventId, event.begin, event.end, -1);
            alarm.event = event;
            alarm.isFSA = 1;
            SettingModel settingModel = ModelFactory.buildSettingModel(context);
            FocusAndDndMode focusAndDndMode = settingModel.getFocusAndDndMode();
            alarm.canByPassDnd = focusAndDndMode.canByPassDnd;
            alarm.isFocusModeOn = focusAndDndMode.isFocusMode;
            alarm.isCalendarAddedToFocusMode = focusAndDndMode.isCalendarAddedToFocusMode;
            context.sendBroadcast(new Intent("com.samsung.android.app.calendar.alarm.action.ALARM_FROM_WATCH")
                    .setComponent(new ComponentName(context, PerformAlarmReceiver.class))
                    .putExtra("KEY_ALARM", alarm)
                    .putExtra("KEY_ALERT_TYPE", settingModel.getAlertType()));
            AppLog.d(TAG, "F] Perform StandAlone alert...");
        } catch (Throwable t) {
            AppLog.e(TAG, "Event is not found: " + t);
        }
    }

    private void notifyAlarmIfNeed(Context context, Intent intent) {
        // Extras are type-checked instead of cast, so a missing or mistyped value becomes null and
        // notifyAlarm rejects it. registerAlarm puts begin as a long, which arrives here boxed as
        // Long.
        Serializable serializableExtra = intent.getSerializableExtra("eventUid");
        String eventUid = serializableExtra instanceof String ? (String) serializableExtra : null;

        Serializable serializableLong = intent.getSerializableExtra("begin");
        Long begin = serializableLong instanceof Long ? (Long) serializableLong : null;

        AppLog.d(TAG, "eventUid : " + eventUid + ", begin : " + begin);

        if (!NotificationGate.isBlocked(context)) {
            notifyAlarm(context, eventUid, begin);
        }
        // Runs even when the alert was blocked or the lookup failed, so the alarm chain keeps
        // going.
        scheduleNextAlarm(context);
    }

    private void scheduleNextAlarm(Context context) {
        AlarmScheduler as = new AlarmSchedulerImpl(context);
        as.scheduleNextAlarm();
    }

    private boolean shouldNotifyAlarm(String action) {
        return "com.samsung.android.calendar.SCHEDULE_ALARM".equals(action);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            AppLog.d(TAG, "Context is null.");
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            AppLog.d(TAG, "action is null.");
        }
        AppLog.d(TAG, "onReceive : " + action);

        if (shouldNotifyAlarm(action)) {
            // goAsync keeps the broadcast alive after onReceive returns, and the worker thread
            // calls finish once its work is done or an Exception is caught. The wake lock lets go
            // by itself after 10 seconds (10 * 1000 ms).
            final PendingResult result = goAsync();
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SamsungCalendar:AlarmNotifyReceiver");
            wakeLock.setReferenceCounted(true);
            wakeLock.acquire(10 * 1000L);

            new Thread(() -> {
                try {
                    notifyAlarmIfNeed(context, intent);
                } catch (Exception e) {
                    AppLog.e(TAG, "Exception on AlarmScheduling.");
                }
                result.finish();
            }).start();
        }
    }
}
