package com.android.calendar.base.platform.wrapper.os.sysprop;

import android.os.SemSystemProperties;

/** A system property's text, the default when it is not set. */
public final class SystemPropertyUtils {
    private SystemPropertyUtils() {
    }

    public static String get(String key, String defaultValue) {
        return SemSystemProperties.get(key, defaultValue);
    }
}
