/*
 * Handles task alerts, which have no provider rows to update: dismiss only counts the listed
 * tasks, and snooze sends the whole task list back to the app's action receiver as a task reminder
 * broadcast through one alarm at the snooze end.
 */
package alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import alert.AlertInfo;
import pn.TaskData;
import repository.Operation;
import repository.Repository;

/**
 * Task alerts keep no rows of their own here: a dismissed one is done with its notification, a snoozed one is
 * sent again as a task reminder at the end of the snooze.
 */
public class TaskRepository implements Repository {
    static final String ACTION_TASK_REMINDER = "com.samsung.android.calendar.TASK_REMINDER";
    private static final String RECEIVER = "com.samsung.android.app.calendarnotification.NotificationActionReceiver";

    private final Context context;

    public TaskRepository(Context context) {
        this.context = context;
    }

    @Override
    public void markFired(java.util.List<?> alerts) {
    }

    @Override
    public Operation dismiss(AlertInfo alertInfo) {
        // Nothing is written; the count is the number of listed tasks, or 0 without a list.
        return new Operation(alertInfo.taskDataList == null ? 0 : alertInfo.taskDataList.size(), null);
    }

    @Override
    public Operation snooze(AlertInfo alertInfo) {
        if (alertInfo.taskDataList == null || alertInfo.taskDataList.isEmpty()) {
            return new Operation(0, null);
        }
        // Minutes become milliseconds in long arithmetic: 5 gives 300000 ms after now.
        long alarmTime = System.currentTimeMillis() + alertInfo.snoozeDuration * 60000L;
        Intent intent = new Intent(ACTION_TASK_REMINDER).setClassName(context.getPackageName(), RECEIVER)
                .putExtra("is_event", false)
                .putExtra("notification_data_array", new ArrayList<TaskData>(alertInfo.taskDataList));
        // The request code is the first task's id cut to an int; a later snooze with the same
        // first id replaces this one's extras and alarm.
        PendingIntent operation = PendingIntent.getBroadcast(context, (int) alertInfo.taskDataList.get(0).taskId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The alarm is inexact and may be deferred by the system.
        context.getSystemService(AlarmManager.class).setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, operation);
        return new Operation(alertInfo.taskDataList.size(), null);
    }
}
