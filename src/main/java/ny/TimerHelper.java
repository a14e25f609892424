package ny;

import android.app.Notification;
import android.content.Context;
import android.os.PowerManager;
import android.provider.Settings;

import qs.Logger;

/** Wake lock of the alert screens and the lock-screen visibility of alerts. */
public final class TimerHelper {
    public static final String TAG = Logger.makeTag("TimerHelper");
    public static PowerManager.WakeLock wakeLock;

    private TimerHelper() {
    }

    /** Keeps the screen on for the given time. */
    public static void acquireWakeLock(Context context, String tag, long timeoutMs) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "calendar:" + tag);
        }
        wakeLock.acquire(timeoutMs);
    }

    /** Wakes the screen briefly so the heads-up alert is seen. */
    public static void schedule(Context context, String tag, long timeoutMs) {
        acquireWakeLock(context, tag, timeoutMs);
    }

    /** Notification visibility on the lock screen: -1 secret when the user hides notifications there, else 1. */
    public static int getVisibility(Context context) {
        int show = Settings.Secure.getInt(context.getContentResolver(), "lock_screen_show_notifications", 1);
        return show == 0 ? Notification.VISIBILITY_SECRET : Notification.VISIBILITY_PUBLIC;
    }
}
