package strings;

import android.content.Context;

import z.PreferenceHelper;

public final class StringUtils {
    private StringUtils() {
    }

    /** Something new waits in the drawer: the calendars to manage (shared calendars) have news. */
    public static boolean hasNewBadge(Context context) {
        return PreferenceHelper.getBoolean(context, "preferences_manage_calendars", false);
    }

    /** A builder holding the two texts, for a message to be continued. */
    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
