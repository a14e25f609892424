package util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's main settings file, and small helpers shared by the screens. */
public final class CommonUtils {
    public static final String PREFERENCES = "com.android.calendar_preferences";

    private CommonUtils() {
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Whether all bits of flag are set in value. */
    public static boolean hasFlag(int value, int flag) {
        return (value & flag) == flag;
    }
}
