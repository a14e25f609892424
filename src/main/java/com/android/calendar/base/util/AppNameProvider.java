package com.android.calendar.base.util;

/** How the app joins parts of a spoken description (app name, screen, title ...). */
public final class AppNameProvider {
    private AppNameProvider() {
    }

    public static String getSeparator() {
        return ", ";
    }
}
