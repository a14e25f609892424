/*
 * Static forwarders to AppLog: the short and long names reach the same levels, and verbose is
 * written at debug level.
 */
package logging;

import util.AppLog;

/** Log levels under the names the watch's message handlers use. */
public final class AppLogger {
    private AppLogger() {
    }

    public static void debug(String tag, String msg) {
        AppLog.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        AppLog.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        AppLog.warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        AppLog.error(tag, msg);
    }

    /**
     * d, i and w call the longer names, so both spellings log alike.
     */
    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        debug(tag, msg);
    }

    public static void warning(String tag, String msg) {
        // Unlike the others, warning writes straight to android.util.Log rather than through
        // AppLog.
        android.util.Log.w(tag, msg);
    }
}
