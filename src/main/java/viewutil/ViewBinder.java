package viewutil;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/** Accessibility facts that decide how views describe themselves. */
public final class ViewBinder {
    private ViewBinder() {
    }

    /** A screen reader is on (touch exploration). */
    public static boolean isTalkBackEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
