/*
 * Writes the outcome of event alerts back to the calendar provider's alert rows. Shown alerts get
 * their time text and, unless already fired, are set to fired; dismiss sets the listed rows to
 * dismissed; snooze does the same, then inserts one scheduled row per event at the snooze end and
 * sets one reminder alarm for that time. Dismiss and snooze report the number of changed rows, or
 * 0 and the error in an Operation.
 */
package alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.CalendarAlerts;
import android.util.Log;

import java.util.List;

import alert.AlertInfo;
import alert.EventData;
import format.Formatter;
import repository.Operation;
import repository.Repository;

/**
 * The state of event alerts in the calendar provider's alert rows: a due alert is marked as shown (fired), a
 * dismissed one as dismissed; a snoozed one is dismissed and comes back as a new scheduled row at the end of
 * the snooze, with an alarm that sends the reminder then.
 */
public class EventRepository implements Repository {
    private static final String TAG = "SamsungCalendarNoti";
    private static final String RECEIVER = "com.samsung.android.app.calendarnotification.ShadowNotificationActionReceiver";

    /**
     * Both fields must be set before markFired is called; dismiss and snooze need only context.
     */
    public Formatter formatter;
    public Context context;

    @Override
    public void markFired(List<?> alerts) {
        // One timestamp is shared by every row updated in this call.
        long now = System.currentTimeMillis();
        for (Object alert : alerts) {
            EventData data = (EventData) alert;
            // The time text is filled in for every alert, fired or not, before the fired ones are
            // skipped.
            data.timeText = formatter.formatTime(context, data);
            if (data.fired) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put(CalendarAlerts.STATE, CalendarAlerts.STATE_FIRED);
            values.put(CalendarAlerts.RECEIVED_TIME, now);
            values.put(CalendarAlerts.NOTIFY_TIME, now);
            // The row is addressed by its id appended to the alerts URI.
            context.getContentResolver().update(ContentUris.withAppendedId(CalendarAlerts.CONTENT_URI, data.alarmId),
                    values, null, null);
        }
    }

    @Override
    public Operation dismiss(AlertInfo alertInfo) {
        // Runtime errors are returned inside the Operation instead of thrown.
        try {
            return new Operation(dismissRows(alertInfo), null);
        } catch (RuntimeException e) {
            return new Operation(0, e);
        }
    }

    @Override
    public Operation snooze(AlertInfo alertInfo) {
        try {
            int changed = dismissRows(alertInfo);
            if (alertInfo.eventDataList == null || alertInfo.eventDataList.isEmpty()) {
                return new Operation(changed, null);
            }
            // Minutes become milliseconds in long arithmetic: 10 gives 600000 ms after now.
            long alarmTime = System.currentTimeMillis() + alertInfo.snoozeDuration * 60000L;
            // Every snoozed event gets the same alarm time, so the single reminder set below
            // covers all new rows.
            for (EventData data : alertInfo.eventDataList) {
                ContentValues values = new ContentValues();
                values.put(CalendarAlerts.EVENT_ID, data.eventId);
                values.put(CalendarAlerts.BEGIN, data.begin);
                values.put(CalendarAlerts.END, data.end);
                values.put(CalendarAlerts.ALARM_TIME, alarmTime);
                values.put(CalendarAlerts.CREATION_TIME, System.currentTimeMillis());
                values.put(CalendarAlerts.STATE, CalendarAlerts.STATE_SCHEDULED);
                values.put(CalendarAlerts.MINUTES, 0);
                context.getContentResolver().insert(CalendarAlerts.CONTENT_URI, values);
            }
            // The reminder is set only after all rows are inserted.
            scheduleReminder(context, alarmTime);
            return new Operation(changed, null);
        } catch (RuntimeException e) {
            return new Operation(0, e);
        }
    }

    /** The alert rows of the listed alerts (by row, else by event and occurrence) that are still up. */
    private int dismissRows(AlertInfo alertInfo) {
        if (alertInfo.eventDataList == null) {
            return 0;
        }
        int changed = 0;
        for (EventData data : alertInfo.eventDataList) {
            ContentValues values = new ContentValues();
            values.put(CalendarAlerts.STATE, CalendarAlerts.STATE_DISMISSED);
            // Only scheduled or fired rows match, so a row already dismissed is not changed or
            // counted again.
            String selection = CalendarAlerts.STATE + " IN (?,?) AND ";
            String[] args;
            // A known row id (0 or more) selects just that row; the default -1 falls back to every
            // live row of the event's occurrence.
            if (data.alarmId >= 0) {
                selection += CalendarAlerts._ID + "=?";
                args = new String[]{String.valueOf(CalendarAlerts.STATE_SCHEDULED),
                        String.valueOf(CalendarAlerts.STATE_FIRED), String.valueOf(data.alarmId)};
            } else {
                selection += CalendarAlerts.EVENT_ID + "=? AND " + CalendarAlerts.BEGIN + "=?";
                args = new String[]{String.valueOf(CalendarAlerts.STATE_SCHEDULED),
                        String.valueOf(CalendarAlerts.STATE_FIRED), String.valueOf(data.eventId),
                        String.valueOf(data.begin)};
            }
            // Counts from all listed alerts are summed for the log and the result.
            changed += context.getContentResolver().update(CalendarAlerts.CONTENT_URI, values, selection, args);
        }
        Log.i(TAG, "[EventRepository]dismissed " + changed + " alert row(s)");
        return changed;
    }

    /** The reminder broadcast the calendar provider sends at an alarm time, set as an alarm of this app. */
    public static void scheduleReminder(Context context, long alarmTime) {
        Intent intent = new Intent(CalendarContract.ACTION_EVENT_REMINDER,
                Uri.parse("content://" + CalendarContract.AUTHORITY + "/" + alarmTime))
                .setClassName(context.getPackageName(), RECEIVER)
                .putExtra("alarmTime", alarmTime);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the pending intent of an earlier reminder
        // at the same alarm time and updates its extras.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        // Without the exact-alarm permission the alarm is inexact and may ring later than the
        // snooze end.
        if (alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, operation);
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, operation);
        }
    }
}
