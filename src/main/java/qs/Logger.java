package qs;

import android.util.Log;

/** App log; every tag gets the "Calendar$" prefix. */
public class Logger {
    public static String tagPrefix = "Calendar$";

    public static void i(String tag, String message) {
        Log.i(tagPrefix + tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tagPrefix + tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tagPrefix + tag, message, throwable);
    }
}
