package accessibility;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

/** Shared accessibility helpers. */
public final class AccessibilityUtils {
    /** The helper the app's views use to ask about the screen reader. */
    public static final AccessibilityHelper HELPER = new AccessibilityHelper() {
    };

    /** The same helper, under the name the detail views read it by. */
    public static final AccessibilityHelper helper = HELPER;

    public static final AccessibilityUtils instance = new AccessibilityUtils();

    private AccessibilityUtils() {
    }

    /** True while an accessibility service (e.g. the screen reader) is on. */
    public static boolean isEnabled(Context context) {
        AccessibilityManager manager = context.getSystemService(AccessibilityManager.class);
        return manager != null && manager.isEnabled();
    }

    /** Has the screen reader speak the text. */
    public static void announce(Context context, String text) {
        announce(context, text, AccessibilityEvent.TYPE_ANNOUNCEMENT);
    }

    /** Same as isEnabled: an accessibility service is on. */
    public static boolean isAccessibilityEnabled(Context context) {
        return isEnabled(context);
    }

    /** True while a service that speaks (the screen reader) is on. */
    public static boolean isTalkBackEnabled(Context context) {
        AccessibilityManager manager = context.getSystemService(AccessibilityManager.class);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /** Has the screen reader speak the text as an event of the given type. */
    public static void announce(Context context, String text, int eventType) {
        AccessibilityManager manager = context.getSystemService(AccessibilityManager.class);
        if (manager == null || !manager.isEnabled()) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.getText().add(text);
        manager.sendAccessibilityEvent(event);
    }
}
