/*
 * Passes Boolean flags by key to z.PreferenceHelper: put and setBoolean both end in putBoolean,
 * and getBoolean forwards the key and the caller's default to the same helper.
 */
package preference;

import android.content.Context;

import z.PreferenceHelper;

/** Flags in the app's main settings file. */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static void putBoolean(Context context, String key, Boolean value) {
        PreferenceHelper.putBoolean(context, key, value);
    }

    public static void put(Context context, String key, Boolean value) {
        putBoolean(context, key, value);
    }

    /**
     * The primitive argument is boxed here, so this path never passes null on.
     */
    public static void setBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static Boolean getBoolean(Context context, String key, Boolean defaultValue) {
        return PreferenceHelper.getBoolean(context, key, defaultValue);
    }
}
