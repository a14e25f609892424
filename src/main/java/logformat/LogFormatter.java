package logformat;

import android.util.Log;

/** Log lines that show a message with a value. */
public class LogFormatter {
    public static void logWithValue(int value, String message, String tag) {
        Log.i(tag, message + value);
    }
}
