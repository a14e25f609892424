package diagnostics;

import logging.AppLogger;

/** The watch pieces' log lines, written through the app's logger. */
public final class DiagnosticLog {
    private DiagnosticLog() {
    }

    public static void info(String tag, String message) {
        AppLogger.info(tag, message);
    }
}
