package preference;

import android.content.Context;

import common.AppTrace;

/** Writes settings into the main preference file. */
public final class PreferenceColorUtils {
    private PreferenceColorUtils() {
    }

    public static void setString(Context context, String key, String value) {
        AppTrace.putString(context, key, value);
    }
}
