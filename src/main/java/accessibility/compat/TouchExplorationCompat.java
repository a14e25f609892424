/*
 * Reports whether touch exploration is on by asking the given AccessibilityManager.
 */
package accessibility.compat;

import android.view.accessibility.AccessibilityManager;

public abstract class TouchExplorationCompat {
    public static boolean isTouchExplorationEnabled(AccessibilityManager accessibilityManager) {
        return accessibilityManager.isTouchExplorationEnabled();
    }
}
