package notificationtypeutil;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.android.calendar.AppConfig;

/** The alert sound setting, kept under preferences_alerts_ringtone as the settings' other readers use it. */
public final class NotificationTypeUtils {
    public static final Uri DEFAULT_URI = Settings.System.DEFAULT_NOTIFICATION_URI;
    public static final String KEY_RINGTONE = "preferences_alerts_ringtone";

    private NotificationTypeUtils() {
    }

    /** Stores the chosen sound; no sound (null) is kept as "". */
    public static void persistSelection(Context context, Uri uri, boolean isTalkBackOn) {
        AppConfig.putString(context, KEY_RINGTONE, uri == null ? "" : uri.toString());
    }
}
