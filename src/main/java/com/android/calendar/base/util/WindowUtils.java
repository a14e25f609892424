package com.android.calendar.base.util;

import android.app.Activity;
import android.view.Window;

import java.util.Optional;

/** A screen's window, empty for a screen without one. */
public final class WindowUtils {
    private WindowUtils() {
    }

    public static Optional<Window> getWindowOptional(Activity activity) {
        return Optional.ofNullable(activity).map(Activity::getWindow);
    }
}
