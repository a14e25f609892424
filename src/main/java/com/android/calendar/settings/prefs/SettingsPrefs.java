package com.android.calendar.settings.prefs;

import android.content.Context;

import com.android.calendar.CalendarUtils;

/** The old settings screens' access to the main settings file (the one PreferenceProvider reads). */
public final class SettingsPrefs {
    private SettingsPrefs() {
    }

    public static android.content.SharedPreferences getPreferences(Context context) {
        return calendar.prefs.PreferenceUtils.getPreferences(context);
    }

    public static void putString(Context context, String key, String value) {
        CalendarUtils.setStringPreference(context, key, value);
    }
}
