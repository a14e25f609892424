package util;

import android.content.Intent;

/** Helpers of the AI service clients kept under this name. */
public final class DebugLogger {
    private DebugLogger() {
    }

    /** The intent that binds a service by its action, in its package. */
    public static Intent buildIntent(String action, String packageName) {
        return new Intent(action).setPackage(packageName);
    }
}
