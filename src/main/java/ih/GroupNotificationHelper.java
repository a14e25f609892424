package ih;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

/** Removes the notifications a shared (group) calendar put up: invitations, new events, deletions. */
public final class GroupNotificationHelper {
    public static final GroupNotificationHelper instance = new GroupNotificationHelper();

    private NotificationManager notificationManager;

    private GroupNotificationHelper() {
    }

    public void init(Context context) {
        notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The tag the group's notifications are posted under. */
    public static String tagOf(String groupId) {
        return "group_notification_" + (groupId == null ? 0 : groupId.hashCode());
    }

    /** Cancels every notification of the group; a missing group id cancels nothing. */
    public static void dismiss(Context context, String groupId) {
        if (groupId == null) {
            return;
        }
        NotificationManager manager = instance.notificationManager;
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        String tag = tagOf(groupId);
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            if (tag.equals(notification.getTag())) {
                manager.cancel(notification.getTag(), notification.getId());
            }
        }
    }
}
