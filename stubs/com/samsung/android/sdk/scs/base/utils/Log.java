// Stand-in for the maker's AI service SDK (maker-only, not served) logger: the platform log under
// the SDK's prefix.
package com.samsung.android.sdk.scs.base.utils;

public final class Log {
    private static final String PREFIX = "ScsApi@";

    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(PREFIX + tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(PREFIX + tag, msg);
    }
}
