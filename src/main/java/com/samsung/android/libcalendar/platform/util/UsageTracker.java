package com.samsung.android.libcalendar.platform.util;

import jw.AnalyticsLogger;

/** Usage events of the library's screens and actions. */
public final class UsageTracker {
    private UsageTracker() {
    }

    public static void logEvent(String screenId, String eventId) {
        AnalyticsLogger.log(screenId, eventId);
    }
}
