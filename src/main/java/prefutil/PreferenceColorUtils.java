package prefutil;

import android.content.Context;

/**
 * Mirrors a setting into device-protected storage, so that parts running before the first unlock
 * (direct boot) read the same value.
 */
public final class PreferenceColorUtils {
    private PreferenceColorUtils() {
    }

    public static void mirrorPreference(Context context, String key, String value) {
        Context deviceContext = context.createDeviceProtectedStorageContext();
        deviceContext.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }
}
