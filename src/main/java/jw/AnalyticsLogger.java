package jw;

import android.util.Log;

/**
 * Usage analytics: screen id and event id of a user action.
 */
public final class AnalyticsLogger {
    private AnalyticsLogger() {
    }

    public static void log(String screenId, String eventId) {
        Log.i("SALog", "screen=" + screenId + " event=" + eventId);
    }
}
