package com.android.calendar.core.util;

import android.app.Activity;
import android.view.Window;

import java.util.Optional;

/** The window of a screen, where it has one yet. */
public final class WindowUtils {
    private WindowUtils() {
    }

    public static Optional<Window> findWindow(Activity activity) {
        return Optional.ofNullable(activity == null ? null : activity.getWindow());
    }
}
