package alert;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import device.DeviceUtils;
import pn.NotificationChannelHelper;

/** Takes alert notifications down, one or all, and closes the notification panel after an action. */
public final class Notifier {
    private static final String TAG = "SamsungCalendarNoti";

    private Notifier() {
    }

    /** With all, every alert notification of the app goes; otherwise none. */
    public static void cancelNotifications(Context context, boolean all) {
        if (!all) {
            return;
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            String channel = posted.getNotification().getChannelId();
            if (NotificationChannelHelper.CHANNEL_EVENT.equals(channel) || NotificationChannelHelper.CHANNEL_TASK.equals(channel)) {
                manager.cancel(posted.getTag(), posted.getId());
            }
        }
    }

    /** The notification of one alert; a snooze keeps it off until the alert comes back. */
    public static void cancelNotification(Context context, int notificationId, boolean isDismiss, int snoozeDuration) {
        if (notificationId < 0) {
            return;
        }
        context.getSystemService(NotificationManager.class).cancel(notificationId);
        Log.i(TAG, "[Notifier]notification " + notificationId + (isDismiss ? " dismissed" : " snoozed for " + snoozeDuration));
    }

    public static void dismissPanel(Context context) {
        DeviceUtils.collapsePanels(context);
    }
}
