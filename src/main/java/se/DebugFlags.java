package se;

import android.util.Log;

/** Debug logging of the smart-home hub pieces. */
public final class DebugFlags {
    private DebugFlags() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
