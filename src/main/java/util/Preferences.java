/*
 * Reads a string setting from the app's private main settings file, giving the default when the
 * key is absent.
 */
package util;

import android.content.Context;

/** Reads the app's main settings file. */
public final class Preferences {
    private Preferences() {
    }

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }
}
