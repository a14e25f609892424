package qn;

import android.app.Notification;
import android.content.Context;

/** Whether an alert asks for the full-screen popup over the heads-up. */
public final class AlertPolicy {
    private AlertPolicy() {
    }

    /** Only when the caller forces the popup and nothing forces the heads-up. */
    public static boolean isPopupPreferred(boolean forcePopup, boolean forceHeadUp) {
        return forcePopup && !forceHeadUp;
    }

    /** The app's alert settings on a notification: type 0 sounds and vibrates, others stay silent. */
    public static void applyAlertSettings(Context context, Notification.Builder builder, int type) {
        builder.setDefaults(type == 0 ? Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE : 0);
        builder.setOnlyAlertOnce(type != 0);
    }
}
