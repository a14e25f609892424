package logging;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    /** A user build ("user" type) is a shipped build: keywords stay out of its log. */
    public static boolean isShipBuild() {
        return "user".equals(android.os.Build.TYPE);
    }
}
