package analytics;

import android.content.Context;

import device.DeviceFeature;
import jw.AnalyticsLogger;

/**
 * The location picker's screen logging and its UI mode: the new picker (map and list pages)
 * everywhere but on regional models, whose old picker is the regional map screen.
 */
public final class AppTrace {
    private AppTrace() {
    }

    public static boolean isNewUiMode(Context context) {
        return !DeviceFeature.isRegionalModel;
    }

    public static void logScreen(String screenId) {
        AnalyticsLogger.logScreen(screenId);
    }

    public static void logEvent(String screenId, String eventId) {
        AnalyticsLogger.logEvent(screenId, eventId);
    }

    public static void logEventWithDetail(String eventId, String name, String detail) {
        AnalyticsLogger.logEvent(eventId, name, detail);
    }
}
