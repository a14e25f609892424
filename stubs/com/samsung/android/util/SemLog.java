// Stand-in for the maker's platform logger com.samsung.android.util.SemLog (maker-only framework
// API, not served): its sec* levels write to android.util.Log under the same tag and level.
package com.samsung.android.util;

import android.util.Log;

public final class SemLog {
    private SemLog() {
    }

    public static int secD(String tag, String msg) {
        return Log.d(tag, msg);
    }

    public static int secD(String tag, String msg, Throwable tr) {
        return Log.d(tag, msg, tr);
    }

    public static int secE(String tag, String msg) {
        return Log.e(tag, msg);
    }

    public static int secE(String tag, String msg, Throwable tr) {
        return Log.e(tag, msg, tr);
    }

    public static int secI(String tag, String msg) {
        return Log.i(tag, msg);
    }

    public static int secI(String tag, String msg, Throwable tr) {
        return Log.i(tag, msg, tr);
    }

    public static int secV(String tag, String msg) {
        return Log.v(tag, msg);
    }

    public static int secV(String tag, String msg, Throwable tr) {
        return Log.v(tag, msg, tr);
    }

    public static int secW(String tag, String msg) {
        return Log.w(tag, msg);
    }

    public static int secW(String tag, String msg, Throwable tr) {
        return Log.w(tag, msg, tr);
    }

    public static int wtf(String tag, String msg) {
        return Log.wtf(tag, msg);
    }

    public static int wtf(String tag, String msg, Throwable tr) {
        return Log.wtf(tag, msg, tr);
    }
}
