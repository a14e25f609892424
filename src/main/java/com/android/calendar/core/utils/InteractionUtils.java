package com.android.calendar.core.utils;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/** How the person works the lists. */
public final class InteractionUtils {
    private InteractionUtils() {
    }

    /**
     * Whether a click on a row of a multiple-choice list checks it: yes, unless a screen reader
     * runs, whose double tap opens rows instead.
     */
    public static boolean isClickSelectionEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager == null || !manager.isTouchExplorationEnabled();
    }
}
