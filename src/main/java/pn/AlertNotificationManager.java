package pn;

import android.app.NotificationManager;
import android.content.Context;

/** The tray notifications of alerts, posted under the alert id as tag with id 1. */
public final class AlertNotificationManager {
    private static final AlertNotificationManager INSTANCE = new AlertNotificationManager();

    public static AlertNotificationManager getInstance() {
        return INSTANCE;
    }

    public void clearAlert(Context context, String alertId) {
        context.getSystemService(NotificationManager.class).cancel(alertId, 1);
    }
}
