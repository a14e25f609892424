package pn;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.samsung.android.calendar.R;

/** The notification channels of event and task alerts. */
public final class NotificationChannelHelper {
    public static final String CHANNEL_EVENT = "event_alerts";
    public static final String CHANNEL_TASK = "task_alerts";
    public static final String CHANNEL_POPUP = "popup_alerts";
    /** The app's channel for everything but alerts (progress of long work, offers). */
    public static final String CHANNEL_OTHER = "calendar_noti_ch_id_zother";

    private NotificationChannelHelper() {
    }

    /** Creates the event or task alert channel when it is missing (after the user deleted it, for one). */
    public static void refreshChannels(NotificationManager manager, boolean isEvent) {
        String id = isEvent ? CHANNEL_EVENT : CHANNEL_TASK;
        if (manager.getNotificationChannel(id) == null) {
            manager.createNotificationChannel(new NotificationChannel(id, id, NotificationManager.IMPORTANCE_HIGH));
        }
    }

    /**
     * The channel a dismissed popup alert goes on to (popup or plain alerts), created when missing; its
     * description carries the snooze time the user had set.
     */
    public static String createChannel(Context context, int snoozeTime, boolean isPopup) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        String id = isPopup ? CHANNEL_POPUP : CHANNEL_EVENT;
        NotificationChannel channel = manager.getNotificationChannel(id);
        if (channel == null) {
            channel = new NotificationChannel(id, context.getString(isPopup ? R.string.alert_channel_popup
                    : R.string.alert_channel_event), NotificationManager.IMPORTANCE_HIGH);
        }
        channel.setDescription(context.getString(R.string.alert_channel_snooze, snoozeTime));
        manager.createNotificationChannel(channel);
        return id;
    }

    /** Creates the app's general channel when it is missing. */
    public static void ensureChannels(Context context, NotificationManager manager) {
        if (manager != null && manager.getNotificationChannel(CHANNEL_OTHER) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_OTHER,
                    context.getString(R.string.notification_channel_other), NotificationManager.IMPORTANCE_LOW));
        }
    }
}
