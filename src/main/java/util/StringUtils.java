package util;

import android.os.Looper;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
