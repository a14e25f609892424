/*
 * Posts one notification per task in the list, each with a snooze and a dismiss action. Both
 * actions are broadcasts to Resolver.RECEIVER that carry the task as a one-element list. The
 * notification id and request codes come from the task id, so reposting the same task replaces its
 * notification and refreshes its intents. The alertInfo argument is not read.
 */
package resolve;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.app.Notification;

import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.List;

import alert.AlertInfo;
import pn.TaskData;
import qn.TaskNotificationBuilder;
import repository.AlertPoster;

/** Posts task alerts: a notification each, with snooze and dismiss. */
public class Helper implements AlertPoster {
    private final Context context;

    public Helper(Context context) {
        this.context = context;
    }

    @Override
    public void post(List<?> alerts, AlertInfo alertInfo) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        for (Object alert : alerts) {
            TaskData data = (TaskData) alert;
            // The id is minus the int-cast task id, minus 1: task 0 gives -1 and task 5 gives -6.
            int id = -(int) data.taskId - 1;
            // recoverBuilder turns the finished notification back into a Builder, so actions can
            // be added to what TaskNotificationBuilder produced.
            Notification.Builder builder = Notification.Builder.recoverBuilder(context,
                    TaskNotificationBuilder.buildTaskNotification(context, data, false, false, false, false));
            builder.addAction(action(R.string.heads_up_snooze, data, id, false));
            builder.addAction(action(R.string.alert_dismiss, data, id, true));
            manager.notify(id, builder.build());
        }
    }

    private Notification.Action action(int label, TaskData data, int id, boolean dismiss) {
        ArrayList<TaskData> list = new ArrayList<>(1);
        list.add(data);
        Intent intent = new Intent("com.android.calendar.DISMISS_SNOOZE")
                .setClassName(context.getPackageName(), Resolver.RECEIVER)
                .putExtra("is_event", false)
                .putExtra("notification_data_array", list)
                .putExtra("notification_id", id)
                .putExtra("alert_source", 1)
                .putExtra("bDismiss", dismiss);
        // The request code is id*2, plus 1 for dismiss. For id -6 that gives snooze -12 and
        // dismiss -11, so the two actions never share one PendingIntent.
        return new Notification.Action.Builder(null, context.getString(label), PendingIntent.getBroadcast(context,
                id * 2 + (dismiss ? 1 : 0), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)).build();
    }
}
