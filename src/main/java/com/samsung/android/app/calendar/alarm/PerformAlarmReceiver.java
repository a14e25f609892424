/*
 * Turns an alarm broadcast, from the handheld or from the watch itself, into a notification and,
 * for full-screen alarms, a swipe alert activity. onReceive reads the Alarm extra and picks an
 * alert type. Type 0 broadcasts a forced finish of any swipe alarm and posts a general-channel
 * notification. Any other type cancels the event's notification and may post a ringtone-channel
 * one. When isFSA is 1, startSwipeAlert may hold the broadcast open with goAsync while a sensor
 * reading races a 5-second Rx timer; a shared AtomicBoolean lets only the first launch the
 * activity and finish the pending result.
 */
package com.samsung.android.app.calendar.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.samsung.android.app.calendar.alarm.swipe.SwipeAlarmActivity;
import com.samsung.android.app.calendar.data.Alarm;
import com.samsung.android.app.calendar.data.FocusAndDndMode;
import com.samsung.android.app.calendar.model.ModelFactory;

import notification.NotificationBuilder;

import java.io.Serializable;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import broadcast.IntentBroadcaster;

import logging.AppLogger;

import power.WakeLockHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import alarms.AlarmSettings;
import alarms.MotionSensorProvider;
import notification.AlarmNotificationCanceller;

public class PerformAlarmReceiver
extends BroadcastReceiver {
    /**
     * Both fields are assigned only on the sensor path of startSwipeAlert. The sensor callback and
     * onSensorTimeout read them to unregister.
     */
    private SensorManager sensorManager;
    private SensorEventListener sensorListener;

    // Called when the off-body sensor gave no reading in time; launches the alert as if the watch is off body.
    private void onSensorTimeout(AtomicBoolean isSwipeAlertLaunched, Context context, Alarm alarm, int alertType, Boolean isWatchConnected,
            BroadcastReceiver.PendingResult pendingResult, Long tick) {
        AppLogger.info("CalendarAlarm$PerformAlarmReceiver", "Reached max sensor waiting time, isSwipeAlertLaunched=" + isSwipeAlertLaunched.get());
        // If the sensor callback already won, it has unregistered and finished the pending result,
        // so returning here avoids a second finish.
        if (isSwipeAlertLaunched.get()) {
            return;
        }
        isSwipeAlertLaunched.set(true);
        // Passing true for isOffBody always makes the alert silent.
        this.startSwipeAlarmActivity(context, alarm, alertType, isWatchConnected, true);
        this.sensorManager.unregisterListener(this.sensorListener);
        // Ends the goAsync window opened in startSwipeAlert.
        pendingResult.finish();
    }

    private void sendAlarmNotification(Context context, Alarm alarm, String channelId, int alertType, Boolean isWatchConnected) {
        Bundle bundle = new Bundle();
        // The Alarm goes under KEY_DATA here, while the activity intent uses KEY_ALARM.
        bundle.putSerializable("KEY_DATA", alarm);
        new NotificationBuilder(context).setChannelId(channelId).setAlertType(alertType).setWatchConnected(isWatchConnected).setData(bundle).build().show();
    }

    private void startSwipeAlarmActivity(Context context, Alarm alarm, int alertType, Boolean isWatchConnected, boolean isOffBody) {
        // NEW_TASK is needed because a receiver's Context is not an activity. SINGLE_TOP reuses
        // the alert activity if it is already on top.
        Intent intent = new Intent(context, SwipeAlarmActivity.class).putExtra("KEY_ALARM", alarm).putExtra("KEY_ALERT_TYPE", alertType).putExtra("KEY_IS_WATCH_CONNECTED", isWatchConnected).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        FocusAndDndMode focusAndDndMode = ModelFactory.buildSettingModel(context).getFocusAndDndMode();
        // DND silences only when it is on, calendar is not an exception and canByPassDnd is at
        // most 0. Example: DND on, no exception, canByPassDnd 1 gives false.
        boolean isDndActive = AlarmSettings.isDndEnabled(context) && !AlarmSettings.isDndException(context) && focusAndDndMode.canByPassDnd <= 0;
        boolean isBedTime = AlarmSettings.isBedTimeModeOn(context);
        boolean isTheater = AlarmSettings.isTheaterModeOn(context);
        StringBuilder builder = new StringBuilder();
        builder.append("Wearing[");
        builder.append(!isOffBody);
        builder.append("] DND [");
        builder.append(isDndActive);
        builder.append("] BedTime[");
        builder.append(isBedTime);
        builder.append("] Theater[");
        builder.append(isTheater);
        builder.append("]");
        // Any one of the four flags makes the alert silent, skipping the wake lock. Only when all
        // four are false is a one-second wake lock taken.
        if (!(isDndActive || isOffBody || isBedTime || isTheater)) {
            AppLogger.info("CalendarAlarm$PerformAlarmReceiver", "Acquire WAKELOCK: " + builder);
            WakeLockHelper.acquire(context, TimeUnit.SECONDS.toMillis(1L));
        } else {
            AppLogger.info("CalendarAlarm$PerformAlarmReceiver", "Silent Alarm: " + builder);
            intent.putExtra("KEY_IS_SILENT", true);
        }
        context.startActivity(intent);
    }

    // Waits for an off-body sensor reading (at most 5 seconds) before launching the swipe alert.
    private void startSwipeAlert(Context context, Alarm alarm, int alertType, Boolean isWatchConnected) {
        boolean isOffBody = AlarmSettings.isOffBody(context);
        // Being already off body, or having detection disabled, launches at once with no sensor
        // wait.
        if (isOffBody || !AlarmSettings.isOffBodyDetectionEnabled(context)) {
            this.startSwipeAlarmActivity(context, alarm, alertType, isWatchConnected, isOffBody);
            return;
        }
        MotionSensorProvider.getInstance().prepare();
        // Keeps the broadcast alive after onReceive returns, until the sensor callback or the
        // timeout calls finish.
        BroadcastReceiver.PendingResult pendingResult = this.goAsync();
        this.sensorManager = (SensorManager)context.getSystemService("sensor");
        Sensor sensor = this.sensorManager.getDefaultSensor(69659, true);
        CompositeDisposable sensorSubscription = new CompositeDisposable();
        // Shared by the sensor callback and the timer: whichever sees false first sets it and
        // launches, and the other then returns.
        AtomicBoolean isSwipeAlertLaunched = new AtomicBoolean(false);
        this.sensorListener = new SensorEventListener() {

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }

            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                AppLogger.info("CalendarAlarm$SensorEventListener", "On SensorChanged: " + sensorEvent.sensor.toString() + " Value=" + Arrays.toString(sensorEvent.values) + " isSwipeAlertLaunched=" + isSwipeAlertLaunched.get());
                if (isSwipeAlertLaunched.get()) {
                    return;
                }
                // Disposing the timer first stops onSensorTimeout from running after the sensor
                // has answered.
                sensorSubscription.dispose();
                isSwipeAlertLaunched.set(true);
                PerformAlarmReceiver.this.sensorManager.unregisterListener(PerformAlarmReceiver.this.sensorListener);
                // A first value of exactly 0 counts as off body, so the alert is silent; any other
                // value counts as worn.
                boolean isOffBodyReading = sensorEvent.values[0] == 0.0f;
                PerformAlarmReceiver.this.startSwipeAlarmActivity(context, alarm, alertType, isWatchConnected, isOffBodyReading);
                pendingResult.finish();
            }
        };
        // Delay 2 is SensorManager.SENSOR_DELAY_UI.
        this.sensorManager.registerListener(this.sensorListener, sensor, 2);
        AppLogger.info("CalendarAlarm$PerformAlarmReceiver", "Registered OffBody sensor");
        // The timer counts on the computation scheduler but delivers on the main thread, where
        // onSensorTimeout touches the listener and the pending result.
        sensorSubscription.add(Observable.timer(5000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> this.onSensorTimeout(isSwipeAlertLaunched, context, alarm, alertType, isWatchConnected, pendingResult, tick)));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AppLogger.info("CalendarAlarm$PerformAlarmReceiver", "onReceive: " + action);
        if ("com.samsung.android.app.calendar.alarm.action.ACTION_ALARM_FROM_HANDHELD".equals(action) || "com.samsung.android.app.calendar.alarm.action.ALARM_FROM_WATCH".equals(action)) {
            Serializable serializableExtra = intent.getSerializableExtra("KEY_ALARM");
            if (serializableExtra instanceof Alarm) {
                Alarm alarm = (Alarm)serializableExtra;
                // isFSA -1 forces type 0, the popup path. Otherwise KEY_ALERT_TYPE is used,
                // defaulting to 1 when absent.
                int alertType = alarm.isFSA == -1 ? 0 : intent.getIntExtra("KEY_ALERT_TYPE", 1);
                if (alarm.isFSA == -1) {
                    AppLogger.warn("CalendarAlarm$PerformAlarmReceiver", "FSA Flag is unknown. Set Alarm Type as WEAK");
                }
                AppLogger.info("CalendarAlarm$PerformAlarmReceiver", "AlertType: " + alertType + " Alarm event ID: " + alarm.eventId);
                // True only for the handheld action; the watch action gives false.
                boolean isWatchConnected = "com.samsung.android.app.calendar.alarm.action.ACTION_ALARM_FROM_HANDHELD".equals(action);
                if (alertType != 0) {
                    // The old notification for this event id is cancelled even when focus mode
                    // then suppresses the new one.
                    AlarmNotificationCanceller.cancel(context, String.valueOf(alarm.eventId));
                    String message;
                    // Focus mode on with the calendar not added suppresses the alarm: no
                    // notification and no swipe alert, only a warning.
                    if (alarm.isFocusModeOn == 1 && alarm.isCalendarAddedToFocusMode == 0) {
                        message = "It's Focus Mode No Alarm";
                    } else {
                        this.sendAlarmNotification(context, alarm, "calendar_watch_channel_id_ringtone", alertType, isWatchConnected);
                        if (alarm.isFSA == 1) {
                            AppLogger.info("CalendarAlarm$PerformAlarmReceiver", "Launch Swipe Alert");
                            this.startSwipeAlert(context, alarm, alertType, isWatchConnected);
                            // Returning skips the warning below; the alert may still be waiting on
                            // the sensor.
                            return;
                        }
                        message = "Skip to launch Swipe Alert";
                    }
                    AppLogger.warn("CalendarAlarm$PerformAlarmReceiver", message);
                } else {
                    AppLogger.info("CalendarAlarm$PerformAlarmReceiver", "Launch Popup Alert");
                    // The forced-finish flag closes any open swipe alarm screen before the popup
                    // notification is posted.
                    IntentBroadcaster.getInstance(context).sendBroadcast(new Intent("com.samsung.android.calendar.ACTION_FINISH_SWIPE_ALARM").putExtra("com.samsung.android.calendar.KEY_IS_SWIPE_ALARM_FORCED_FINISH", true));
                    this.sendAlarmNotification(context, alarm, "calendar_watch_channel_id_general", alertType, isWatchConnected);
                }
            } else {
                // A missing extra or one that is not an Alarm ends here, and nothing is shown.
                AppLogger.error("CalendarAlarm$PerformAlarmReceiver", "Alarm Data doesn't exist");
            }
        }
    }

}
