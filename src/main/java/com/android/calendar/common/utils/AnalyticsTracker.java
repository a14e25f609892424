package com.android.calendar.common.utils;

/** The old screens' usage log: a screen id and an event id per tap. */
public final class AnalyticsTracker {
    private AnalyticsTracker() {
    }

    public static void sendEvent(String screenId, String eventId) {
        logEvent(screenId, eventId);
    }

    public static void sendEventWithValue(String screenId, String eventId, long value) {
        qs.Logger.info("AnalyticsTracker", "screen " + screenId + " event " + eventId + " value " + value);
    }

    public static void logEvent(String screenId, String eventId) {
        qs.Logger.info("AnalyticsTracker", "screen " + screenId + " event " + eventId);
    }
}
