package notisettings;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.samsung.android.app.calendar.activity.ConfigurationSemKt;

import notificationtype.NotificationTypeFragment;
import pn.NotificationChannelHelper;

/** The alert style setting (0 notification only, 1 pop-up, 2 full screen) and what it depends on. */
public final class NotificationHelper {
    private NotificationHelper() {
    }

    public static int getNotificationType(Context context) {
        return NotificationTypeFragment.readType(
                context.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE));
    }

    /** The full-screen style, which rings until answered. */
    public static boolean isStrongAlertType(Context context) {
        return getNotificationType(context) == 2;
    }

    /** The event alert channel is turned off by the user. */
    public static boolean isChannelOff(Context context) {
        NotificationChannel channel = context.getSystemService(NotificationManager.class)
                .getNotificationChannel(NotificationChannelHelper.CHANNEL_EVENT);
        return channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE;
    }

    /** The app runs on a foldable's outer (cover) display. */
    public static boolean isSubScreen(Context context) {
        return ConfigurationSemKt.getSemDisplayDeviceType(context.getResources().getConfiguration()) == 5;
    }
}
