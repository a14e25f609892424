package accessibility;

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
}
