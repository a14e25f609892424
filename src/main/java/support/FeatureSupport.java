package support;

import android.os.Build;

public final class FeatureSupport {
    private FeatureSupport() {
    }

    /** Formatted (relative) times on cards need the ICU relative formatter, API 24 on. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
