package g2;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/** An accessibility node being filled in. */
public class d_2 {
    /** An action of a node: its id and label. */
    public static class a_2 {
        public final AccessibilityNodeInfoCompat.AccessibilityActionCompat action;

        public a_2(int actionId, CharSequence label) {
            action = new AccessibilityNodeInfoCompat.AccessibilityActionCompat(actionId, label);
        }
    }

    public final AccessibilityNodeInfoCompat info;

    public d_2(AccessibilityNodeInfoCompat info) {
        this.info = info;
    }

    /** Removes the action. */
    public boolean O(a_2 action) {
        return info.removeAction(action.action);
    }

    public void V(boolean clickable) {
        info.setClickable(clickable);
    }

    /** The text read for the node. */
    public void Y(CharSequence description) {
        info.setContentDescription(description);
    }
}
