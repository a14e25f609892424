package jw;

import qs.Logger;

/** Usage events of screens; there is no analytics service in this build, so they go to the log. */
public class AnalyticsLogger {
    public static void logEvent(String screenId, String eventId, String detail) {
        Logger.debug("AnalyticsLogger", "screen=" + screenId + " event=" + eventId + " detail=" + detail);
    }

    public static void logEvent(String screenId, String eventId) {
        log(screenId, eventId);
    }

    public static void logScreen(String screenId) {
        Logger.debug("AnalyticsLogger", "screen=" + screenId);
    }

    public static void log(String screenId, String eventId) {
        Logger.debug("AnalyticsLogger", "screen=" + screenId + " event=" + eventId);
    }
}
