package util;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public final class MotionUtils {
    private MotionUtils() {
    }

    /** With touch exploration on, hovering explores the screen, so edges must not scroll. */
    public static boolean isEdgeHoverDisabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isTouchExplorationEnabled();
    }
}
