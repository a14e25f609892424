package com.android.calendar.settings.prefs;

import android.content.Context;

import calendar.prefs.PreferenceSerializer;

/**
 * Puts the settings handed over by the old calendar package (PreferenceSerializer's JSON of
 * [key, value] entries) into this app's preference file of the same name.
 */
public class PreferenceMigrator {
    private final PreferenceSerializer serializer;

    public PreferenceMigrator(Context context, String preferenceFile) {
        serializer = new PreferenceSerializer(context, preferenceFile);
    }

    public void migrate(String serialized) {
        serializer.deserialize(serialized);
    }
}
