package a10;

import android.util.Log;

/** Logs the row count of a provider write. */
public final class TraceLogger {
    private TraceLogger() {
    }

    public static void logUpdated(int count, String message, String tag) {
        Log.i(tag, message + count);
    }
}
