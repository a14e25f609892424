package alert;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Whether alerts may be shown: the app's notifications are on in the system and in the calendar's settings. */
public final class Filter {
    private Filter() {
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
                && context.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE)
                .getBoolean("preferences_alerts", true);
    }
}
