package notification;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Takes the watch's event alarm notifications down: each is posted under its event id as the tag
 * and {@link #ALARM_NOTIFICATION_ID}.
 */
public final class AlarmNotificationCanceller {
    public static final int ALARM_NOTIFICATION_ID = 1001;

    private AlarmNotificationCanceller() {
    }

    public static void cancel(Context context, String eventId) {
        context.getSystemService(NotificationManager.class).cancel(eventId, ALARM_NOTIFICATION_ID);
    }

    public static void cancelAlarm(Context context, String eventId) {
        cancel(context, eventId);
    }

    public static void cancelAll(Context context) {
        context.getSystemService(NotificationManager.class).cancelAll();
    }
}
