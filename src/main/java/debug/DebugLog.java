package debug;

import android.util.Log;

/** Warnings and errors of the watch's models. */
public final class DebugLog {
    private DebugLog() {
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
