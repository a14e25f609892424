package notificationtypeutil;

import android.content.Context;

import qs.Logger;

/** Logs the user's actions on the alert style screen. */
public final class NotificationTypeEvents {
    private NotificationTypeEvents() {
    }

    public static void logEvent(Context context, int event, int value, int previous) {
        Logger.i("NotificationTypeEvents", "event " + event + ": " + previous + " -> " + value);
    }
}
