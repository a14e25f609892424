package dx;

import android.content.Context;

/** Whether an alarm is ringing now, kept across the app's processes in its preferences. */
public final class AlarmServiceHelper {
    public static final String KEY_ALARM_ACTIVE = "alarm_ringtone_service_active";

    private AlarmServiceHelper() {
    }

    public static void setAlarmActive(Context context, boolean active) {
        context.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_ALARM_ACTIVE, active).apply();
    }
}
