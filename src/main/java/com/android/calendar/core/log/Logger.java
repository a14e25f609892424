package com.android.calendar.core.log;

import android.util.Log;

/** The old screens' log: tags are made from a class name, each level goes to android.util.Log. */
public final class Logger {
    private Logger() {
    }

    public static String createTag(String name) {
        return "Calendar$" + name + ": ";
    }

    public static String makeTag(String name) {
        return createTag(name);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
