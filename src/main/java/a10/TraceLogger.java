package a10;

import android.net.Uri;
import android.util.Log;

/** Logs the row count of a provider write, and a provider's failures. */
public final class TraceLogger {
    private TraceLogger() {
    }

    public static void logUpdated(int count, String message, String tag) {
        Log.i(tag, message + count);
    }

    /** Logs a value after its message (e.g. a view's measured size). */
    public static void log(int value, String message, String tag) {
        Log.d(tag, message + value);
    }

    public static void logException(String prefix, String message, String tag) {
        Log.e(tag, prefix + message);
    }

    /** The message of a failure about a URI: the prefix, then the URI. */
    public static String withPrefix(Uri uri, String prefix) {
        return prefix + uri;
    }
}
