package com.android.calendar.alerts.helper;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

import com.android.calendar.CalendarUtils;

/** Alert rows and alarms of the old alert services. */
public final class AlertHelper {
    static final String DETAIL_ACTIVITY = "com.samsung.android.app.calendar.activity.DetailActivity";

    private AlertHelper() {
    }

    /** A calendar alert row for an occurrence, due at alarmTime (scheduled, or already shown). */
    public static ContentValues buildAlertValues(long eventId, long begin, long end, long alarmTime, int minutes, boolean scheduled) {
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.CalendarAlerts.EVENT_ID, eventId);
        values.put(CalendarContract.CalendarAlerts.BEGIN, begin);
        values.put(CalendarContract.CalendarAlerts.END, end);
        values.put(CalendarContract.CalendarAlerts.ALARM_TIME, alarmTime);
        values.put(CalendarContract.CalendarAlerts.CREATION_TIME, now);
        values.put(CalendarContract.CalendarAlerts.RECEIVED_TIME, 0);
        values.put(CalendarContract.CalendarAlerts.NOTIFY_TIME, 0);
        values.put(CalendarContract.CalendarAlerts.STATE, scheduled
                ? CalendarContract.CalendarAlerts.STATE_SCHEDULED : CalendarContract.CalendarAlerts.STATE_FIRED);
        values.put(CalendarContract.CalendarAlerts.MINUTES, minutes);
        return values;
    }

    /** A task alert row (see AlertsProvider), due at alarmTime. */
    public static ContentValues buildTaskAlertValues(long taskId, long start, long alarmTime, long due, boolean allDay, int minutes, boolean scheduled) {
        ContentValues values = new ContentValues();
        values.put("task_id", taskId);
        values.put("start_date", start);
        values.put("due_date", due);
        values.put("reminder_time", alarmTime);
        values.put("all_day", allDay ? 1 : 0);
        values.put("minutes", minutes);
        values.put("state", scheduled ? 0 : 1);
        return values;
    }

    /** Whether the app's alerts are on (the "preferences_alerts" setting). */
    public static boolean getAlertState(Context context) {
        return CalendarUtils.getBooleanPreference(context, "preferences_alerts", true);
    }

    /** Sets the reminder alarm for alarmTime while alerts are on. */
    public static void scheduleAlarm(Context context, boolean alertsOn, long alarmTime) {
        if (alertsOn) {
            alarm.EventRepository.scheduleReminder(context, alarmTime);
        }
    }

    /** Opens the event (or task) in the detail screen. */
    public static Intent createEventDetailIntent(Context context, long eventId) {
        return new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId))
                .setClassName(context.getPackageName(), DETAIL_ACTIVITY);
    }
}
