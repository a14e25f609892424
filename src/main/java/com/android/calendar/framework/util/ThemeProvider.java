package com.android.calendar.framework.util;

import android.app.Activity;
import android.view.Window;

import java.util.Optional;

/** The window a screen's theme flags go on (none before the screen has one). */
public final class ThemeProvider {
    private ThemeProvider() {
    }

    public static Optional<Window> getWindow(Activity activity) {
        return Optional.ofNullable(activity).map(Activity::getWindow);
    }
}
