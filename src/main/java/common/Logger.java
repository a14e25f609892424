package common;

import android.util.Log;

/** App log with the calendar tag prefix. */
public class Logger {
    public static void warn(String tag, String message) {
        Log.w("Calendar$" + tag, message);
    }

    public static void log(String tag, String message) {
        Log.i("Calendar$" + tag, message);
    }
}
