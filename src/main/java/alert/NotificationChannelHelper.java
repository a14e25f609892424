/*
 * Builds the message shown after a snooze from an event or a task string resource, with the
 * minutes filled in.
 */
package alert;

import android.content.Context;

import com.samsung.android.calendar.R;

/** The message shown after a snooze. */
public final class NotificationChannelHelper {
    private NotificationChannelHelper() {
    }

    public static String buildSnoozeMessage(Context context, int minutes, boolean isEvent) {
        return context.getString(isEvent ? R.string.alert_event_snoozed : R.string.alert_task_snoozed, minutes);
    }
}
