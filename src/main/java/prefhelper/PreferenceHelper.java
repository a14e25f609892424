package prefhelper;

import qs.Logger;

/** The alert parts' log lines (info and debug), under the notification log tag. */
public final class PreferenceHelper {
    private PreferenceHelper() {
    }

    public static void log(String tag, String message) {
        logInfo(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Logger.info(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Logger.debug(tag, message);
    }
}
