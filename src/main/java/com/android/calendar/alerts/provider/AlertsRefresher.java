package com.android.calendar.alerts.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;

/**
 * Brings the alert notifications up to date after alert rows changed: the app's reminder
 * receiver is sent the reminder broadcast for now, so it shows the alerts still due and drops
 * the rest. quiet asks it not to sound again.
 */
public final class AlertsRefresher {
    static final String RECEIVER = "com.samsung.android.app.calendarnotification.ShadowNotificationActionReceiver";

    private AlertsRefresher() {
    }

    public static void refresh(Context context, boolean quiet) {
        long now = System.currentTimeMillis();
        context.sendBroadcast(new Intent(CalendarContract.ACTION_EVENT_REMINDER,
                Uri.parse("content://" + CalendarContract.AUTHORITY + "/" + now))
                .setClassName(context.getPackageName(), RECEIVER)
                .putExtra("alarmTime", now)
                .putExtra("quietUpdate", quiet));
    }
}
