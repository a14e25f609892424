/*
 * Builds one debug log line listing the alerts an action concerns. Each event alert shows its
 * event and alarm ids, and each task alert shows its task id.
 */
package callbacks;

import android.util.Log;

import java.util.List;

/** Logs the alerts an action is about. 27: the event alerts; 28: the task alerts. */
public class Consumer implements java.util.function.Consumer<List<?>> {
    private static final String TAG = "SamsungCalendarNoti";

    private final int kind;

    public Consumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(List<?> alerts) {
        // Any kind other than 27 gets the task prefix. For example, kind 27 with one event 4 and
        // alarm 9 logs "event alerts: [event 4 alarm 9]".
        StringBuilder sb = new StringBuilder(kind == 27 ? "event alerts:" : "task alerts:");
        // Items of any other class are skipped.
        for (Object alert : alerts) {
            if (alert instanceof alert.EventData) {
                alert.EventData data = (alert.EventData) alert;
                sb.append(" [event ").append(data.eventId).append(" alarm ").append(data.alarmId).append(']');
            } else if (alert instanceof pn.TaskData) {
                sb.append(" [task ").append(((pn.TaskData) alert).taskId).append(']');
            }
        }
        Log.d(TAG, "[NotificationActionReceiver]" + sb);
    }
}
