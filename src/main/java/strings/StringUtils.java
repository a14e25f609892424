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
}
