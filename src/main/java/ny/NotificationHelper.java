package ny;

import android.app.KeyguardManager;
import android.content.Context;

import dx.CoverState;
import lv.DeviceTypeUtils;

/** How an alert may show: full-screen popup or heads-up, cover state, vibration. */
public final class NotificationHelper {
    private NotificationHelper() {
    }

    /**
     * A full-screen popup fits a locked screen; on an unlocked one the alert shows as a heads-up,
     * unless the caller asks for the popup regardless of the lock.
     */
    public static boolean canShowAlertPopup(Context context, boolean ignoreLock) {
        if (ignoreLock) {
            return true;
        }
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }

    /** The user's alert vibration setting (0 off, 1 on). */
    public static int getVibrationType(Context context) {
        return context.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE)
                .getBoolean("preferences_alerts_vibrate", true) ? 1 : 0;
    }

    public static boolean isCoverClosed(Context context) {
        return CoverState.isClosed();
    }

    public static boolean isLedCoverOpened(Context context) {
        return DeviceTypeUtils.hasLedCover() && !CoverState.isClosed();
    }
}
