package com.android.calendar.settings.preference;

import android.content.Context;

import util.ContextUtils;
import z.PreferenceHelper;

/** The old screens' reads of the calendar settings. */
public final class CalendarSettings {
    private CalendarSettings() {
    }

    /** Whether the calendar shows times in its home time zone (the settings' "Lock time zone"). */
    public static boolean useHomeTimeZone(Context context) {
        // CalendarProviderHelper.getHomeTimeZone reads the home zone through the app context.
        ContextUtils.init(context);
        return PreferenceHelper.getBoolean(context, "preferences_home_tz_enabled", false);
    }

    public static boolean hideDeclinedEvents(Context context) {
        return PreferenceHelper.getBoolean(context, "preferences_hide_declined", false);
    }
}
