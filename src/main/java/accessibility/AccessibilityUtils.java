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
        AccessibilityManager manager = context.getSystemService(AccessibilityManager.class);
        if (manager == null || !manager.isEnabled()) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.getText().add(text);
        manager.sendAccessibilityEvent(event);
    }
}
