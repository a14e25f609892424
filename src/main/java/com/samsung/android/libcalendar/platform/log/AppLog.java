/*
 * Thin static front over android.util.Log: makeTag and tag build a bracketed tag, and each logging
 * method hands tag and message straight to one Log level (log matches info, severe matches error).
 */
package com.samsung.android.libcalendar.platform.log;

import android.util.Log;

/** Library log front. */
public final class AppLog {
    private AppLog() {
    }

    /**
     * Wraps the name in brackets plus a trailing space, so "Month" gives "[Month] ".
     */
    public static String makeTag(String name) {
        return "[" + name + "] ";
    }

    public static String tag(String name) {
        return makeTag(name);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void severe(String tag, String msg) {
        Log.e(tag, msg);
    }
}
