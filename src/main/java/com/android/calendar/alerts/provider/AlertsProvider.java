package com.android.calendar.alerts.provider;

import android.content.Context;
import android.net.Uri;

/**
 * The task alerts of the device's calendar provider (table TasksReminders: task_id, start_date,
 * due_date, reminder_time, state 0 scheduled / 1 shown / 2 dismissed, all_day, minutes).
 */
public final class AlertsProvider {
    public static final Uri ALERTS_URI = Uri.parse("content://com.android.calendar/TasksReminders");

    private AlertsProvider() {
    }

    /** Tells those who watch the task alerts that they changed. */
    public static void notifyChange(Context context, boolean syncToNetwork) {
        context.getContentResolver().notifyChange(ALERTS_URI, null, syncToNetwork);
    }
}
