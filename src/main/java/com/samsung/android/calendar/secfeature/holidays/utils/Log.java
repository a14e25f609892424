/*
 * Thin static facade over the platform loggers, so holiday code logs through one class. The d, e,
 * i, v and w methods pass through SemLog's sec-prefixed variants, wtf goes to SemLog.wtf, and the
 * print-prefixed methods go straight to android.util.Log. Each returns the delegate's result
 * unchanged. Each level has a two-argument form and a form that also takes a Throwable.
 */
package com.samsung.android.calendar.secfeature.holidays.utils;

import com.samsung.android.util.SemLog;

@SuppressWarnings("RedundantMethodOverload")
public class Log {

    /**
     * Priority levels with the same values as android.util.Log's constants, from VERBOSE 2 up to
     * ASSERT 7.
     */
    public static final int ASSERT = 7;
    public static final int DEBUG = 3;
    public static final int ERROR = 6;
    public static final int INFO = 4;
    public static final int VERBOSE = 2;
    public static final int WARN = 5;
    private static final String VERIFICATION_LOG_TAG = "VerificationLog";

    /**
     * Private, so the class is used only through its static methods.
     */
    private Log() {
    }

    public static int d(String tag, String msg) {
        return SemLog.secD(tag, msg);
    }

    public static int e(String tag, String msg) {
        return SemLog.secE(tag, msg);
    }

    public static int i(String tag, String msg) {
        return SemLog.secI(tag, msg);
    }

    /**
     * Bypasses SemLog and writes with android.util.Log at debug level; the other print-prefixed
     * methods do the same at their own level.
     */
    public static int printD(String tag, String msg) {
        return android.util.Log.d(tag, msg);
    }

    public static int printE(String tag, String msg) {
        return android.util.Log.e(tag, msg);
    }

    public static int printI(String tag, String msg) {
        return android.util.Log.i(tag, msg);
    }

    public static int printV(String tag, String msg) {
        return android.util.Log.v(tag, msg);
    }

    public static int printW(String tag, String msg) {
        return android.util.Log.w(tag, msg);
    }

    public static int printWtf(String tag, String msg) {
        return android.util.Log.wtf(tag, msg);
    }

    public static int v(String tag, String msg) {
        return SemLog.secV(tag, msg);
    }

    public static int w(String tag, String msg) {
        return SemLog.secW(tag, msg);
    }

    public static int wtf(String tag, String msg) {
        return SemLog.wtf(tag, msg);
    }

    public static int d(String tag, String msg, Throwable t) {
        return SemLog.secD(tag, msg, t);
    }

    public static int e(String tag, String msg, Throwable t) {
        return SemLog.secE(tag, msg, t);
    }

    public static int i(String tag, String msg, Throwable t) {
        return SemLog.secI(tag, msg, t);
    }

    public static int printD(String tag, String msg, Throwable t) {
        return android.util.Log.d(tag, msg, t);
    }

    public static int printE(String tag, String msg, Throwable t) {
        return android.util.Log.e(tag, msg, t);
    }

    public static int printI(String tag, String msg, Throwable t) {
        return android.util.Log.i(tag, msg, t);
    }

    public static int printV(String tag, String msg, Throwable t) {
        return android.util.Log.v(tag, msg, t);
    }

    public static int printW(String tag, String msg, Throwable t) {
        return android.util.Log.w(tag, msg, t);
    }

    public static int printWtf(String tag, String msg, Throwable t) {
        return android.util.Log.wtf(tag, msg, t);
    }

    public static int v(String tag, String msg, Throwable throwable) {
        return SemLog.secV(tag, msg, throwable);
    }

    public static int w(String tag, String msg, Throwable throwable) {
        return SemLog.secW(tag, msg, throwable);
    }

    public static int wtf(String tag, String msg, Throwable t) {
        return SemLog.wtf(tag, msg, t);
    }

    /**
     * Wraps a name in brackets plus a trailing space, so "Sync" gives "[Sync] ", the same format
     * as Utils.getLogPrefix.
     */
    public static String getPrefix(String name) {
        return "[" + name + "] ";
    }

    /**
     * Always logs at info level under the fixed VerificationLog tag through android.util.Log, not
     * SemLog.
     */
    public static int verificationLog(String message) {
        return printI(VERIFICATION_LOG_TAG, message);
    }
}
