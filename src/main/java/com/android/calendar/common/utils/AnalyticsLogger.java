package com.android.calendar.common.utils;

import android.content.Context;

/** The old widget screens' usage log: a screen id, an event id and a value or detail. */
public final class AnalyticsLogger {
    private AnalyticsLogger() {
    }

    public static void logEventWithValue(Context context, String screenId, String eventId, long value) {
        AnalyticsTracker.sendEvent(screenId, eventId, String.valueOf(value));
    }

    public static void logEvent(String screenId, String eventId) {
        AnalyticsTracker.logEvent(screenId, eventId);
    }

    public static void logEventWithDetail(String screenId, String eventId, String detail) {
        AnalyticsTracker.sendEvent(screenId, eventId, detail);
    }
}
