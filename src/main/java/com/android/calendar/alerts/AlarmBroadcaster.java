package com.android.calendar.alerts;

import android.content.Context;
import android.content.Intent;

import app.log.LogUtil;

/**
 * Tells the app's alert code about changes to events that may carry alarms.
 */
public abstract class AlarmBroadcaster {
    public static final String ACTION_CALENDAR_PROVIDER_CHANGED = "com.samsung.android.calendar.ACTION_CALENDAR_PROVIDER_CHANGED";

    /**
     * An event was deleted: the alert code re-reads the provider, so alarms of the deleted event
     * are dropped. The reason is logged.
     */
    public static void notifyEventDeleted(Context context, int reason) {
        LogUtil.info("Calendar$AlarmBroadcaster", "event deleted, reason " + reason);
        context.sendBroadcast(new Intent(ACTION_CALENDAR_PROVIDER_CHANGED).setPackage(context.getPackageName()));
    }

    /**
     * The user answered an alert from a popup (dismissed it, or snoozed it for snoozeMinutes):
     * with stopRinging, an alert still ringing stops.
     */
    public static void notifyAlarmHandled(Context context, boolean stopRinging, int snoozeMinutes) {
        LogUtil.info("Calendar$AlarmBroadcaster", "alarm handled, snooze " + snoozeMinutes);
        if (stopRinging) {
            ax.AlertBroadcaster.send(context, "com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALARM_ALERT_STOP");
        }
    }
}
