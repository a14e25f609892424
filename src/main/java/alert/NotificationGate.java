package alert;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Whether the app may not raise alerts now: its notifications are turned off in the system settings. */
public final class NotificationGate {
    private NotificationGate() {
    }

    public static boolean isBlocked(Context context) {
        return !NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
