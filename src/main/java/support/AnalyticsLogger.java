package support;

import android.util.Log;

/** Usage analytics of the detail screen: screen id, event id and an optional detail. */
public final class AnalyticsLogger {
    private AnalyticsLogger() {
    }

    public static void logEvent(String screenId, String eventId) {
        Log.i("SALog", "screen=" + screenId + " event=" + eventId);
    }

    public static void logEventDetail(String screenId, String eventId, String detail) {
        Log.i("SALog", "screen=" + screenId + " event=" + eventId + " detail=" + detail);
    }
}
