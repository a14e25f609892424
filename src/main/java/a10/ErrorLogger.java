package a10;

import android.util.Log;

/** Logs an error: its text, the cause's message, under a tag. */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(String text, String message, String tag) {
        Log.e(tag, text + message);
    }

    public static void e(String text, String message, String tag) {
        log(text, message, tag);
    }
}
