/*
 * Turns usage reports into info lines of qs.Logger under the tag AnalyticsTracker; nothing else is
 * kept or sent. The many entry points fold into four writers: logEvent (screen and event),
 * logScreen (screen only), sendEventWithValue (adds a number) and the three-argument sendEvent
 * (adds a detail), which the detail and task variants call.
 */
package com.android.calendar.common.utils;

/** The old screens' usage log: a screen id and an event id per tap. */
public final class AnalyticsTracker {
    private AnalyticsTracker() {
    }

    /**
     * Unlike the three-argument overload, this one writes no detail.
     */
    public static void sendEvent(String screenId, String eventId) {
        logEvent(screenId, eventId);
    }

    public static void sendEventWithValue(String screenId, String eventId, long value) {
        qs.Logger.info("AnalyticsTracker", "screen " + screenId + " event " + eventId + " value " + value);
    }

    public static void logEvent(String screenId, String eventId) {
        qs.Logger.info("AnalyticsTracker", "screen " + screenId + " event " + eventId);
    }

    public static void logScreen(String screenId) {
        qs.Logger.info("AnalyticsTracker", "screen " + screenId);
    }

    public static void trackScreen(String screenId) {
        logScreen(screenId);
    }

    public static void trackEvent(String screenId, String eventId) {
        logEvent(screenId, eventId);
    }

    public static void trackEventWithDetail(String screenId, String eventId, String detail) {
        sendEvent(screenId, eventId, detail);
    }

    public static void sendEventWithDetail(String screenId, String eventId, String detail) {
        sendEvent(screenId, eventId, detail);
    }

    public static void sendScreen(String screenId) {
        logScreen(screenId);
    }

    public static void sendEvent(String screenId, String eventId, String detail) {
        qs.Logger.info("AnalyticsTracker", "screen " + screenId + " event " + eventId + " detail " + detail);
    }

    /** A tap on a task row: its due date and whether it was done. */
    public static void sendTaskEvent(android.content.Context context, String screenId, String eventId, long dueDate,
            boolean complete) {
        // The detail is "done " or "open " and the raw due date, e.g. "open 86400000" for an open
        // task; the context is not used.
        sendEvent(screenId, eventId, (complete ? "done " : "open ") + dueDate);
    }
}
