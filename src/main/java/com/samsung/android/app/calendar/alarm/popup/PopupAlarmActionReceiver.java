/*
 * Handles the snooze, dismiss and open-detail actions sent from an alarm popup, each carrying the
 * alarm as the serializable extra "POPUP_KEY_ALARM". For snooze and dismiss, onReceive passes the
 * alarm to handleAlarm, which does something only when the alarm has an attached event. In that
 * case it sends a dismiss/snooze message from a background thread, cancels the alarm's
 * notification and, on snooze, shows a toast. The open-detail action first dismisses the alarm the
 * same way, then opens DetailActivity at the Julian day of the alarm's begin time.
 */
package com.samsung.android.app.calendar.alarm.popup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.app.calendar.data.Alarm;
import com.samsung.android.app.calendar.data.Event;
import com.samsung.android.app.calendar.message.AlarmMessage;
import com.samsung.android.app.calendar.message.MessageSender;
import com.samsung.android.app.calendar.view.detail.DetailActivity;
import com.samsung.android.calendar.R;

import util.JulianDayUtils;
import database.TimeZoneUtils;
import y3.AnalyticsLogger;
import toast.ToastHelper;
import logging.AppLogger;
import notification.AlarmNotificationCanceller;

import java.io.Serializable;
import java.util.Optional;

public class PopupAlarmActionReceiver extends BroadcastReceiver {
    /**
     * Sends a new Alarm holding only eventId, begin, end and notifyId, with isDismiss set on that
     * copy; the copy is already referenced by the message, so setting the flag after the
     * assignment still reaches the sent data.
     */
    private static void sendDismissMessage(Alarm alarm, Boolean isDismiss, Context context) {
        AlarmMessage alarmMessage = new AlarmMessage();
        alarmMessage.type = "/w_calendar/dismiss_snooze_alert";
        Alarm messageAlarm = new Alarm(alarm.eventId, alarm.begin, alarm.end, alarm.notifyId);
        alarmMessage.alarm = messageAlarm;
        messageAlarm.isDismiss = isDismiss;
        MessageSender.sendData(context, alarmMessage);
    }

    private static void handleAlarmEvent(Alarm alarm, Boolean isDismiss, Context context, Event event) {
        AppLogger.debug("CalendarAlarm$PopupAlarmActionReceiver", "Event from Alarm: id[" + event.eventId + "] title[" + event.title + "] allDay[" + event.isAllDay + "]");
        // The message is sent on a new thread, so the notification is cancelled and the toast
        // shown without waiting for the send to finish.
        new Thread(() -> sendDismissMessage(alarm, isDismiss, context)).start();
        // The notification is cancelled using the event id as a string tag, for both snooze and
        // dismiss.
        AlarmNotificationCanceller.cancel(context, String.valueOf(alarm.eventId));
        if (isDismiss) {
            return;
        }
        // Snoozed: tell the user for how many minutes
        ToastHelper.showToast(context, String.format(context.getResources().getQuantityString(R.plurals.snoozed_for_mins, 5), 5));
    }

    private void handleAlarm(Context context, Alarm alarm, Boolean isDismiss) {
        // An alarm with a null event is skipped entirely: no message, no notification cancel and
        // no toast.
        Optional.ofNullable(alarm.event).ifPresent(event -> handleAlarmEvent(alarm, isDismiss, context, event));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AppLogger.info("CalendarAlarm$PopupAlarmActionReceiver", "Receive: " + action);
        Serializable serializableExtra = intent.getSerializableExtra("POPUP_KEY_ALARM");
        if (serializableExtra instanceof Alarm) {
            Alarm alarm = (Alarm) serializableExtra;
            switch (action) {
                case "com.samsung.android.app.calendar.alarm.popup.action.ACTION_SNOOZE":
                case "com.samsung.android.app.calendar.alarm.popup.action.ACTION_DISMISS": {
                    // Both actions share this branch, and the action string decides the flag: only
                    // ACTION_DISMISS gives true, so ACTION_SNOOZE gives false.
                    boolean isDismiss = action.equals("com.samsung.android.app.calendar.alarm.popup.action.ACTION_DISMISS");
                    handleAlarm(context, alarm, isDismiss);
                    // The analytics event is logged only when the extra says the action came from
                    // the menu button: event0027 for dismiss, event0028 for snooze.
                    if (intent.getBooleanExtra("POPUP_KEY_FROM_MENU_BUTTON", false)) {
                        AnalyticsLogger.sendEvent("008", isDismiss ? "event0027" : "event0028");
                    }
                    break;
                }
                case "com.samsung.android.app.calendar.alarm.popup.action.LAUNCH_DETAIL": {
                    // Opening the detail view also dismisses the alarm, but only if it has an
                    // event.
                    handleAlarm(context, alarm, Boolean.TRUE);
                    // An alarm without an event still opens the detail view.
                    Event event = alarm.event != null ? alarm.event : Event.getInstance();
                    // The alarm's id and times overwrite the event's, so the detail view is
                    // positioned by the alarm even when the event is present.
                    event.eventId = alarm.eventId;
                    event.begin = alarm.begin;
                    event.end = alarm.end;
                    String timeZone = TimeZoneUtils.getTimeZone(context);
                    // The begin day is computed in the time zone returned by TimeZoneUtils, so the
                    // same begin instant can fall on different days in different zones.
                    event.beginDay = JulianDayUtils.getJulianDay(event.begin, timeZone);
                    // A BroadcastReceiver context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
                    // required to start an activity from here; CLEAR_TASK also replaces any task
                    // already open.
                    context.startActivity(new Intent(context, DetailActivity.class).putExtra("KEY_LAUNCH_TYPE", "Type_From_Alarm").putExtra("KEY_CRITERION_JULIAN_DAY", event.beginDay).putExtra("KEY_ALARM_DATA", alarm).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
                    break;
                }
                default:
                    // Any action other than the three above throws instead of being ignored.
                    throw new IllegalStateException("Unexpected value: " + action);
            }
        } else {
            AppLogger.error("CalendarAlarm$PopupAlarmActionReceiver", "Alarm Data doesn't exist");
        }
    }
}
