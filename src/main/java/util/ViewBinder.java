package util;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public final class ViewBinder {
    private ViewBinder() {
    }

    /** Whether an accessibility service (e.g. a screen reader) is on. */
    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled();
    }
}
