/*
 * Writes usage events as info lines to logcat under the tag SALog; logEvent does the same as
 * sendEvent.
 */
package y3;

import android.util.Log;

/** Usage analytics: screen id and event id of a user action. */
public final class AnalyticsLogger {
    private AnalyticsLogger() {
    }

    public static void sendEvent(String screenId, String eventId) {
        Log.i("SALog", "screen=" + screenId + " event=" + eventId);
    }

    /**
     * The detail is appended as given; a null detail prints as "null".
     */
    public static void sendEventWithDetail(String screenId, String eventId, String detail) {
        Log.i("SALog", "screen=" + screenId + " event=" + eventId + " detail=" + detail);
    }

    public static void logEvent(String screenId, String eventId) {
        sendEvent(screenId, eventId);
    }
}
