package alarms;

import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;

import ny.NotificationHelper;

/**
 * The device states that decide how the watch's swipe alarm rings: do-not-disturb and whether
 * calendar events pass it, bedtime and theater mode, the off-body state and its detection, and
 * shake-to-dismiss. Each is read from the device's global or system settings (0 = off).
 */
public final class AlarmSettings {
    static final String BEDTIME_MODE = "bedtime_mode";
    static final String THEATER_MODE = "theater_mode_on";
    static final String OFF_BODY = "off_body_state";
    static final String OFF_BODY_DETECTION = "off_body_detection";
    static final String SHAKE_TO_DISMISS = "shake_to_dismiss_alarm";

    private AlarmSettings() {
    }

    public static boolean isDndEnabled(Context context) {
        int filter = context.getSystemService(NotificationManager.class).getCurrentInterruptionFilter();
        return filter != NotificationManager.INTERRUPTION_FILTER_ALL && filter != NotificationManager.INTERRUPTION_FILTER_UNKNOWN;
    }

    /** Calendar events and reminders are let through do-not-disturb. */
    public static boolean isDndException(Context context) {
        NotificationManager.Policy policy = context.getSystemService(NotificationManager.class).getNotificationPolicy();
        return policy != null && (policy.priorityCategories & NotificationManager.Policy.PRIORITY_CATEGORY_EVENTS) != 0;
    }

    public static boolean isBedTimeModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), BEDTIME_MODE, 0) == 1;
    }

    public static boolean isTheaterModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), THEATER_MODE, 0) == 1;
    }

    public static boolean isOffBody(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), OFF_BODY, 0) == 1;
    }

    public static boolean isOffBodyDetectionEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), OFF_BODY_DETECTION, 0) == 1;
    }

    public static boolean isShakeToDismissEnabled(Context context) {
        return Settings.System.getInt(context.getContentResolver(), SHAKE_TO_DISMISS, 0) == 1;
    }

    public static boolean isSmartCoverClosed(Context context) {
        return NotificationHelper.isCoverClosed(context);
    }
}
