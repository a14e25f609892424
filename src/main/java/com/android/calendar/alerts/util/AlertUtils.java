package com.android.calendar.alerts.util;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.text.format.DateUtils;

import com.android.calendar.alerts.helper.AlertHelper;
import com.android.calendar.alerts.provider.AlertsRefresher;

import java.util.Calendar;
import java.util.Formatter;
import java.util.Locale;

import alarm.EventRepository;

/** Helpers of the old generation's alert popups. */
public final class AlertUtils {
    private AlertUtils() {
    }

    /** Brings the alert notifications up to date after the popup changed alert rows. */
    public static void refreshAlerts(Context context) {
        AlertsRefresher.refresh(context, true);
    }

    /** Opens the occurrence of the event in the detail screen. */
    public static Intent buildEventViewIntent(Context context, long eventId, long begin, long end) {
        return AlertHelper.createEventDetailIntent(context, eventId)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** The importance of the app's notification channel, or IMPORTANCE_UNSPECIFIED when it is not made yet. */
    public static int getChannelImportance(Context context, String channelId) {
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        NotificationChannel channel = nm == null ? null : nm.getNotificationChannel(channelId);
        return channel == null ? NotificationManager.IMPORTANCE_UNSPECIFIED : channel.getImportance();
    }

    public static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /** Sets the reminder alarm (on the device's alarm manager) that sends the reminder broadcast at alarmTime. */
    public static void scheduleAlarm(Context context, AlarmManager alarmManager, long alarmTime) {
        EventRepository.scheduleReminder(context, alarmTime);
    }

    /** The date (or dates) of an occurrence in the calendar's zone; an all-day one in UTC, where the provider keeps it. */
    public static String formatDateRange(Context context, Calendar calendar, long begin, long end, boolean allDay) {
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY;
        String tz = allDay ? "UTC" : calendar.getTimeZone().getID();
        return DateUtils.formatDateRange(context, new Formatter(new StringBuilder(), Locale.getDefault()),
                begin, end, flags, tz).toString();
    }

    /** The start and end times of an occurrence. */
    public static String formatTimeRange(Context context, long begin, long end) {
        return DateUtils.formatDateRange(context, begin, end, DateUtils.FORMAT_SHOW_TIME);
    }

    /** The due date of a task. */
    public static String formatDueDate(Context context, long due) {
        return DateUtils.formatDateTime(context, due,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_UTC);
    }

    /** Wakes the screen for timeout ms. */
    public static void acquireWakeLock(Context context, long timeout, String tag) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, tag).acquire(timeout);
    }

    /** The system's touch-feedback (haptic) setting. */
    public static boolean isHapticEnabled(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0;
    }
}
