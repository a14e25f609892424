package power;

import android.content.Context;
import android.os.PowerManager;

/** Wakes the screen for an alarm: a wake lock that lets go by itself after the given time. */
public final class WakeLockHelper {
    private static final String TAG = "Calendar:AlarmWakeLock";

    private WakeLockHelper() {
    }

    @SuppressWarnings("deprecation")
    public static void acquire(Context context, long timeoutMillis) {
        PowerManager powerManager = context.getSystemService(PowerManager.class);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
        wakeLock.acquire(timeoutMillis);
    }
}
