package com.android.calendar.common.utils;

/** The old screens' usage log: a screen id and an event id per tap. */
public final class AnalyticsTracker {
    private AnalyticsTracker() {
    }

    public static void logEvent(String screenId, String eventId) {
        qs.Logger.info("AnalyticsTracker", "screen " + screenId + " event " + eventId);
    }

    public static void trackEvent(String screenId, String eventId) {
        logEvent(screenId, eventId);
    }
}
