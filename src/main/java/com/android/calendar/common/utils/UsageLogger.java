package com.android.calendar.common.utils;

/** The old settings rows' usage log: a screen id and an event id per pick. */
public final class UsageLogger {
    private UsageLogger() {
    }

    public static void log(String screenId, String eventId) {
        AnalyticsTracker.logEvent(screenId, eventId);
    }
}
