/*
 * Builds tray notifications for event, birthday and task alerts on one shared base. base sets the
 * channel, icon, title, category, grouping and quiet handling, and each builder adds its content
 * text before calling build. base is package-visible, and TaskNotificationBuilder uses it too.
 */
package qn;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import com.samsung.android.calendar.R;

import pn.AlarmDataFactory;
import pn.EventData;
import pn.NotificationChannelHelper;

/** Tray notifications of event alerts (and birthdays). */
public final class EventNotificationBuilder {
    public static final String GROUP = "calendar_alerts";

    private EventNotificationBuilder() {
    }

    /**
     * @param articulation read the alert aloud; hasArticulationDuration limits that to the alert's time
     * @param quiet posts without sound; removeGroup keeps the notification out of the alert group
     * @param vibrationType 0 no vibration
     */
    public static Notification buildEventNotification(Context context, EventData data, boolean articulation,
            boolean hasArticulationDuration, boolean quiet, boolean removeGroup, int vibrationType) {
        Notification.Builder builder = base(context, data, quiet, removeGroup)
                .setContentText(AlarmDataFactory.formatTime(context, data));
        // Only type 0 sets a vibration pattern, and an empty one; other types leave vibration to
        // the builder's defaults and the channel.
        if (vibrationType == 0) {
            builder.setVibrate(new long[0]);
        }
        return builder.build();
    }

    public static Notification buildBirthdayNotification(Context context, EventData data, boolean articulation,
            boolean hasArticulationDuration, boolean quiet, boolean removeGroup) {
        return base(context, data, quiet, removeGroup)
                .setContentText(context.getString(R.string.alert_birthday))
                .build();
    }

    static Notification.Builder base(Context context, pn.NotificationData data, boolean quiet, boolean removeGroup) {
        // The channel follows the data's class: EventData, birthdays included, goes to the event
        // channel, and anything else, such as TaskData, goes to the task channel.
        Notification.Builder builder = new Notification.Builder(context,
                data instanceof EventData ? NotificationChannelHelper.CHANNEL_EVENT : NotificationChannelHelper.CHANNEL_TASK)
                .setSmallIcon(R.drawable.stat_notify_calendar)
                .setContentTitle(data.title)
                .setCategory(Notification.CATEGORY_EVENT)
                .setOnlyAlertOnce(quiet);
        if (!removeGroup) {
            builder.setGroup(GROUP);
        }
        // setSilent exists only from API 31 (S); below that, quiet rests on setOnlyAlertOnce
        // alone, which keeps later updates of the same notification from alerting again.
        if (quiet && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setSilent(true);
        }
        return builder;
    }
}
