/*
 * Builds a task alert's tray notification on EventNotificationBuilder's shared base, which sends
 * TaskData to the task channel, and adds the formatted time as the content text.
 */
package qn;

import android.app.Notification;
import android.content.Context;

import pn.AlarmDataFactory;
import pn.TaskData;

/** Tray notifications of task alerts. */
public final class TaskNotificationBuilder {
    private TaskNotificationBuilder() {
    }

    public static Notification buildTaskNotification(Context context, TaskData data, boolean articulation,
            boolean hasArticulationDuration, boolean quiet, boolean removeGroup) {
        return EventNotificationBuilder.base(context, data, quiet, removeGroup)
                .setContentText(AlarmDataFactory.formatTime(context, data))
                .build();
    }
}
