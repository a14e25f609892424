/*
 * Static wrappers over android.util.Log that keep each level's tag and message and return Log's
 * result.
 */
package app.log;

import android.util.Log;

public abstract class LogUtil {
    public static int debug(String tag, String message) {
        return Log.d(tag, message);
    }

    public static int error(String tag, String message) {
        return Log.e(tag, message);
    }

    public static int info(String tag, String message) {
        return Log.i(tag, message);
    }

    // Logs a message under the "VerificationLog" tag.
    public static int logVerification(String message) {
        return trace("VerificationLog", message);
    }


    public static int warn(String tag, String message) {
        return Log.w(tag, message);
    }

    public static int errorWithThrowable(String str, String str2, Throwable th) {
        return Log.e(str, str2, th);
    }

    public static int infoDetail(String str, String str2) {
        return Log.i(str, str2);
    }

    /**
     * Returns false whatever the tag or depth.
     */
    public static boolean isEnabled(String tag, int logDepth) {
        return false;
    }

    /**
     * Logs at info level despite the name; debugTrace is the debug-level variant.
     */
    public static int trace(String tag, String message) {
        return Log.i(tag, message);
    }

    public static int debugTrace(String tag, String message) {
        return Log.d(tag, message);
    }
}
