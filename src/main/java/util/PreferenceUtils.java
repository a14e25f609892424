package util;

import android.content.Context;

import common.AppTrace;

/** The app's settings file, as the smart-home screen writes it. */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static void putString(Context context, String key, String value) {
        AppTrace.putString(context, key, value);
    }
}
